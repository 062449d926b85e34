/*
 * Shows video entries as RecyclerView rows, each with a thumbnail and a title, taken from the list
 * given to setmArrYoutubeFeed. Each holder sends the video id to the IYoutubeFragClick supplied at
 * construction: newsFeedClick for a row click and newsShareClick for the share icon.
 */
package org.ixnotec.ojo.mainactivity.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.ixnotec.ojo.R;
import org.ixnotec.ojo.mainactivity.IFragmentComm;
import org.ixnotec.ojo.mainactivity.YoutubeObj;

public class YoutubeFeedAdapter extends RecyclerView.Adapter<YoutubeFeedAdapter.YoutubeFeedHolder> {

    private final IFragmentComm.IYoutubeFragClick iYoutubeFragClick;
    private List<YoutubeObj> mArrYoutubeFeed = new ArrayList<>();

    public YoutubeFeedAdapter(IFragmentComm.IYoutubeFragClick iYoutubeFragClick) {
        this.iYoutubeFragClick = iYoutubeFragClick;

    }

    @Override
    public YoutubeFeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_feed, parent, false);
        return new YoutubeFeedHolder(view);
    }

    @Override
    public void onBindViewHolder(YoutubeFeedHolder holder, int position) {
        holder.updateView(mArrYoutubeFeed.get(position));
    }

    @Override
    public int getItemCount() {
        return mArrYoutubeFeed.size();
    }

    class YoutubeFeedHolder extends RecyclerView.ViewHolder {
        private ImageView mIvVideoThumb;
        private TextView mTvVideoTitle;
        private ConstraintLayout mClYoutubeFeed;
        private ImageView mIvShare;
        YoutubeFeedHolder(View itemView) {
            super(itemView);
            mIvVideoThumb = itemView.findViewById(R.id.iv_video_thumbnail);
            mTvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            mClYoutubeFeed = itemView.findViewById(R.id.cl_youtube_feed);
            mIvShare=itemView.findViewById(R.id.iv_share);

        }

        void updateView(YoutubeObj youtubeObj){
            // Keeps the text from the last "(" to the end and strips every parenthesis, so
            // "bg(pic.jpg)" gives "pic.jpg"; with no "(", lastIndexOf returns -1 and substring
            // throws.
            String imgUrl = new StringBuilder(youtubeObj.getVidImgUrl().substring(youtubeObj.getVidImgUrl().lastIndexOf("("))).toString().replace("(", "").replace(")", "");
            Picasso.get().load(imgUrl).into(mIvVideoThumb);
            mTvVideoTitle.setText(youtubeObj.getTitle());

            // Set again on each bind, so a recycled holder reports the id of the video it shows
            // now.
            mClYoutubeFeed.setOnClickListener(v-> iYoutubeFragClick.newsFeedClick(youtubeObj.getVidId()));
            mIvShare.setOnClickListener(v->iYoutubeFragClick.newsShareClick(youtubeObj.getVidId()));
        }
    }

    /**
     * Keeps the given list itself, not a copy, so later changes made by the caller show up on the
     * next bind; no notify call is made here.
     */
    public void setmArrYoutubeFeed(List<YoutubeObj> arrYoutubeFeed) {
        mArrYoutubeFeed.clear();
        mArrYoutubeFeed = arrYoutubeFeed;
    }
}
