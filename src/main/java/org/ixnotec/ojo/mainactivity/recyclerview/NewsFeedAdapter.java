/*
 * Binds news posts to the rows of a RecyclerView list. setmArrNewsFeed swaps in a copy of the
 * caller's list, and getItemCount and onBindViewHolder read that copy. Each NewsFeedHolder turns
 * one post's fields into text and an image, and sends its row click and share click to the
 * INewsFragClick given to the constructor. onCreateViewHolder stores the parent's Context in
 * mContext, which updateView later needs for the placeholder image, so binding relies on a holder
 * having been created first.
 */
package org.ixnotec.ojo.mainactivity.recyclerview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.ixnotec.ojo.R;
import org.ixnotec.ojo.Utils;
import org.ixnotec.ojo.mainactivity.IFragmentComm;
import org.ixnotec.ojo.responseDTO.NewsFeedResponseDto;
import org.ixnotec.ojo.utility.HtmlParsingUtility;

public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.NewsFeedHolder> {

    private final IFragmentComm.INewsFragClick iNewsFragClick;
    /**
     * Set on each onCreateViewHolder call; updateView reads it to load the placeholder drawable
     * when a post has no image.
     */
    private Context mContext;

    /**
     * Keeps a copy, so later changes to the caller's list do not reach the adapter; this method
     * calls no notify method, so the caller must tell the RecyclerView that the data changed.
     */
    public void setmArrNewsFeed(List<NewsFeedResponseDto> arrNewsFeed) {
        mArrNewsFeed.clear();
        mArrNewsFeed = new ArrayList<>(arrNewsFeed);
    }

    private List<NewsFeedResponseDto> mArrNewsFeed = new ArrayList<>();

    public NewsFeedAdapter(IFragmentComm.INewsFragClick iNewsFragClick) {
        this.iNewsFragClick = iNewsFragClick;

    }

    @Override
    public NewsFeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_feed, parent, false);
        return new NewsFeedHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsFeedHolder holder, int position) {
        holder.updateView(mArrNewsFeed.get(position));
    }

    @Override
    public int getItemCount() {
        return mArrNewsFeed.size();
    }

    class NewsFeedHolder extends RecyclerView.ViewHolder {
        private TextView mTvElapseTime;
        private ImageView mIvNewsImage;
        private TextView mTvNewsTitle;
        private TextView mTvNewsDesc;
        private ConstraintLayout mClNewsFeed;
        private ImageView mIvShare;
        private TextView mTvCategory;
        private TextView mTvAuthorName;

        NewsFeedHolder(View itemView) {
            super(itemView);
            mTvElapseTime = itemView.findViewById(R.id.tv_elapsed_time);
            mIvNewsImage = itemView.findViewById(R.id.iv_news_image);
            mTvNewsTitle = itemView.findViewById(R.id.tv_news_title);
            mTvNewsDesc = itemView.findViewById(R.id.tv_news_desc);
            mClNewsFeed = itemView.findViewById(R.id.cl_news_feed);
            mIvShare = itemView.findViewById(R.id.iv_share);
            mTvCategory = itemView.findViewById(R.id.tv_category);
            mTvAuthorName = itemView.findViewById(R.id.tv_author_name);
        }

        void updateView(NewsFeedResponseDto newsFeedResponseDto) {
            // Joins the category entries with ", ", so entries 3 and 7 give "3, 7"; fromHtml and
            // toString below then decode entities and drop markup, leaving plain text.
            String listString = TextUtils.join(", ", newsFeedResponseDto.getCategory());
            // A null author gives an empty label; otherwise fromHtml shows "Author: " in bold and
            // the name after it unstyled.
            String authorMarkUp = newsFeedResponseDto.getAuthorName() != null ? "<b>".concat("Author: ").concat("</b>")
                    .concat(newsFeedResponseDto.getAuthorName()) : "";


            mTvAuthorName.setText(Html.fromHtml(authorMarkUp));
            mTvCategory.setText(Html.fromHtml(listString).toString());


            mTvElapseTime.setText(Utils.processDateTime(newsFeedResponseDto.getDate()));


            String imgSrc = HtmlParsingUtility.getImgSrc(newsFeedResponseDto);
            // With no image source, any Picasso load still pending for this recycled view is
            // cancelled first, so an earlier row's image cannot arrive after the placeholder is
            // set.
            if (imgSrc.length() > 0) {
                Picasso.get().load(imgSrc).into(mIvNewsImage);
            } else {
                Picasso.get().cancelRequest(mIvNewsImage);
                mIvNewsImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.place_holder_news_feed));
            }


            mTvNewsTitle.setText(Html.fromHtml(newsFeedResponseDto.getTitle().getRendered()).toString());
            if (newsFeedResponseDto.getContent().getRendered() != null) {
                // Every "h3" in the content becomes "p", which turns h3 headings into paragraphs
                // before formatting; the regex then deletes each newline together with the
                // whitespace around it, so "a \n  b" becomes "ab".
                String desc = HtmlParsingUtility.formatHtmltoStr(newsFeedResponseDto.getContent().getRendered().replaceAll("h3","p")).replaceAll("\\s*(\n)\\s*", "");

                // Everything before "</style>" is dropped; a "<style" without a matching
                // "</style>" takes the other branch. This branch shows plain text, while the
                // other keeps fromHtml styling.
                if (desc.contains("<style") && desc.contains("</style>")) {
                    desc = desc.substring(desc.indexOf("</style>"));
                    // A "<video" without a later "</video>" is left in place.
                    if (desc.contains("<video") && desc.indexOf("</video>") > desc.indexOf("<video")) {
                        // The cut runs from the first "<video" up to, but not including, the first
                        // "</video>", and every copy of that exact text is removed from desc.
                        desc = desc.replace(desc.substring(desc.indexOf("<video"), desc.indexOf("</video>")), "");
                    }
                    mTvNewsDesc.setText(Html.fromHtml((desc)).toString());
                } else {
                    if (desc.contains("<video") && desc.indexOf("</video>") > desc.indexOf("<video")) {
                        desc = desc.replace(desc.substring(desc.indexOf("<video"), desc.indexOf("</video>")), "");
                    }
                    mTvNewsDesc.setText(Html.fromHtml((desc)));

                }
            } else {
                mTvNewsDesc.setText("");
            }

            // Both listeners are set again on every bind, so a recycled holder reports the post it
            // shows now and not the one it showed before.
            mClNewsFeed.setOnClickListener(v -> iNewsFragClick.newsFeedClick(newsFeedResponseDto));

            mIvShare.setOnClickListener(v -> iNewsFragClick.newsShareClick(newsFeedResponseDto.getLink()));
        }
    }
}
