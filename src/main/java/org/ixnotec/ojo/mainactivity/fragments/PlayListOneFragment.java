/*
 * Shows the first video playlist from the activity-shared MainViewModel. Each response is parsed
 * into rows of title, video id and thumbnail for a RecyclerView. Tapping a row opens the video
 * through a vnd.youtube URI, and sharing sends its watch URL as text. Views and the adapter are
 * built in onCreateView, the refresh listener in onViewCreated, and the view model and observers
 * in onResume. Pull-to-refresh asks the view model to reload, and the new data comes back through
 * the playlist observer.
 */
package org.ixnotec.ojo.mainactivity.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.ixnotec.ojo.R;
import org.ixnotec.ojo.mainactivity.IFragmentComm;
import org.ixnotec.ojo.mainactivity.YoutubeObj;
import org.ixnotec.ojo.mainactivity.recyclerview.YoutubeFeedAdapter;
import org.ixnotec.ojo.mainactivity.viewmodel.MainViewModel;
import org.ixnotec.ojo.responseDTO.YoutubeResponseDTO;
import org.ixnotec.ojo.utility.HtmlParsingUtility;
import org.ixnotec.ojo.utility.YoutubePage;

/**
 * The adapter receives this fragment as its click listener, so row taps are handled here rather
 * than by the host activity.
 */
public class PlayListOneFragment extends Fragment implements IFragmentComm.IYoutubeFragClick {
    /**
     * Null until the first onResume; the refresh listener reads it only when a refresh fires.
     */
    private MainViewModel mMainViewModel;
    private YoutubeFeedAdapter mYoutubeFeedAdapter;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private ProgressBar mProgressBar;

    /**
     * Attaches args only when non-null; the tab adapter always passes null.
     */
    public static PlayListOneFragment getInstance(Bundle args){
        PlayListOneFragment playListOneFragment = new PlayListOneFragment();
        if(args!=null){
            playListOneFragment.setArguments(args);
        }
        return  playListOneFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Observers from an earlier resume are removed first, so each LiveData has one of ours.
        mMainViewModel.getPlayListOnemYoutubeDto().removeObservers(this);
        mMainViewModel.getIsLoading().removeObservers(this);
        youtubeFeedObserver(mMainViewModel);
        // Shows the progress bar while the view model reports loading and hides it otherwise.
        mMainViewModel.getIsLoading().observe(this, aBoolean -> {
            if(aBoolean){
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeToRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_list, container, false);
        // Builds the views and adapter here, so they exist before onResume attaches observers that
        // use them.
        initComponents(view);
        return view;

    }

    private void initComponents(View view){
        mProgressBar = view.findViewById(R.id.progressbar);
        RecyclerView mRvYoutubeFeed = view.findViewById(R.id.rv_youtube_feed);
        mySwipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        mYoutubeFeedAdapter = new YoutubeFeedAdapter(this);
        mRvYoutubeFeed.setAdapter(mYoutubeFeedAdapter);
        mRvYoutubeFeed.setLayoutManager(new LinearLayoutManager(getActivity()));

    }
    private void youtubeFeedObserver(MainViewModel mainViewModel){
        // Each delivery ends any refresh indicator and replaces the adapter's whole list with rows
        // parsed from the latest response.
        mainViewModel.getPlayListOnemYoutubeDto().observe(this, youtubeResponseDTO -> {
            mySwipeRefreshLayout.setRefreshing(false);
            mYoutubeFeedAdapter.setmArrYoutubeFeed(getYoutubeItems(youtubeResponseDTO));
            mYoutubeFeedAdapter.notifyDataSetChanged();
        });
    }
    /**
     * The page's id, title and image lists are read as parallel lists: index i of each makes one
     * row, so titles and image sources need at least as many entries as ids. A null or empty id
     * list yields an empty result.
     */
    private List<YoutubeObj> getYoutubeItems(YoutubeResponseDTO youtubeResponseDTO){
        List<YoutubeObj> youtubeFeedObjects = new ArrayList<>();
        YoutubePage youtubePage = HtmlParsingUtility.getYoutubePage(youtubeResponseDTO);
        if(youtubePage.getArrVidId() != null && !youtubePage.getArrVidId().isEmpty()){
            for(int i = 0; i < youtubePage.getArrVidId().size(); i++){
                youtubeFeedObjects.add(new YoutubeObj(youtubePage.getTitle().get(i),youtubePage.getArrVidId().get(i),youtubePage.getArrImgSrc().get(i)));
            }
        }
        return youtubeFeedObjects;
    }

    @Override
    public void newsFeedClick(String videoId) {
        // Opens the video in whichever app handles the vnd.youtube scheme; startActivity throws
        // ActivityNotFoundException if no app does.
        Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"+ videoId));
        startActivity(intent);
    }

    @Override
    public void newsShareClick(String videoId) {
        // Shares the watch URL as plain text through a chooser with no title.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String url = "https://www.youtube.com/watch?v="+videoId;
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, null));
    }
    private void swipeToRefresh(){
        // The reloaded data reaches the playlist observer, which turns the refresh indicator off.
        mySwipeRefreshLayout.setOnRefreshListener(() -> mMainViewModel.loadYoutubeFeedsPlayOne());
    }
}
