/*
 * Lists the videos of a second YouTube playlist in a RecyclerView with pull to refresh, reading
 * its data from the activity-scoped MainViewModel. onCreateView inflates the shared playlist
 * layout and wires the adapter, onViewCreated attaches the swipe listener, and onResume gets the
 * view model and registers observers for the feed and for the loading flag. Every feed response is
 * parsed into YoutubeObj items and swapped into the adapter. Because the swipe listener uses the
 * view model field set in onResume, refreshing relies on that call order.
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
 * Acts as the adapter's click listener, so taps on an item or its share button arrive at
 * newsFeedClick and newsShareClick.
 */
public class PlayListTwoFragment extends Fragment implements IFragmentComm.IYoutubeFragClick {
    private ProgressBar mProgressBar;
    private YoutubeFeedAdapter mYoutubeFeedAdapter;
    /**
     * Obtained from the activity's ViewModelProvider, so the instance is shared with
     * PlayListThreeFragment; null before the first onResume.
     */
    private MainViewModel mMainViewModel;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * With a null bundle no arguments are set at all.
     */
    public static PlayListTwoFragment getInstance(Bundle mBundle) {
        PlayListTwoFragment mPlayListTwoFragment = new PlayListTwoFragment();
        if(mBundle != null){
            mPlayListTwoFragment.setArguments(mBundle);
        }
        return mPlayListTwoFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Throws IllegalStateException through requireActivity if the fragment is detached.
        mMainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Registering here relies on onCreateView having already created the views these observers
        // update. Observers from an earlier resume are removed first.
        mMainViewModel.getPlayListTwomYoutubeDto().removeObservers(this);
        mMainViewModel.getIsLoading().removeObservers(this);
        youtubeFeedObserver(mMainViewModel);
        mMainViewModel.getIsLoading().observe(this, isLoading->{
            if (isLoading) {
                mProgressBar.setVisibility(View.VISIBLE);
            }else {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_play_list, container, false);
        initComponents(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeToRefresh();
    }

    private void initComponents(View view) {
        mProgressBar = view.findViewById(R.id.progressbar);
        RecyclerView recyclerView = view.findViewById(R.id.rv_youtube_feed);
        mySwipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        mYoutubeFeedAdapter = new YoutubeFeedAdapter(this);
        recyclerView.setAdapter(mYoutubeFeedAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void youtubeFeedObserver(MainViewModel mMainViewModel) {
        // On registration the observer receives the current value once the fragment is active, so
        // each resume re-renders the latest response.
        mMainViewModel.getPlayListTwomYoutubeDto().observe(this, response -> {
            // Stops the refresh indicator for every delivered response, swipe-triggered or not.
            mySwipeRefreshLayout.setRefreshing(false);
            // The whole list is replaced, so the adapter is told the entire data set changed.
            mYoutubeFeedAdapter.setmArrYoutubeFeed(getYoutubeItems(response));
            mYoutubeFeedAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds one item per parsed video id, taking the title and image at the same index; for ids
     * of size 2 the items use titles 0 and 1 and images 0 and 1. The title and image lists must
     * hold at least as many entries as the id list, or get throws IndexOutOfBoundsException. Null
     * or empty ids give an empty list and an empty RecyclerView.
     */
    private List<YoutubeObj> getYoutubeItems(YoutubeResponseDTO youtubeResponseDTO) {
        List<YoutubeObj> mArrYoutubeFeed = new ArrayList<>();
        YoutubePage youtubePage = HtmlParsingUtility.getYoutubePage(youtubeResponseDTO);
        if(youtubePage.getArrVidId() != null && !youtubePage.getArrVidId().isEmpty()) {
            for (int x = 0; x < youtubePage.getArrVidId().size(); x++) {
                mArrYoutubeFeed.add(new YoutubeObj(youtubePage.getTitle().get(x), youtubePage.getArrVidId().get(x), youtubePage.getArrImgSrc().get(x)));
            }
        }
        return mArrYoutubeFeed;
    }

    @Override
    public void newsFeedClick(String videoId) {
        // The video id is appended directly after the scheme prefix.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId)));
    }

    @Override
    public void newsShareClick(String videoId) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + videoId);
        sharingIntent.setType("text/plain");
        // A null chooser title leaves the system sheet without a heading.
        startActivity(Intent.createChooser(sharingIntent, null));
    }

    private void swipeToRefresh() {
        // Only triggers the load; new items and the end of the spinner both arrive through the
        // feed observer.
        mySwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // This method performs the actual data-refresh operation.
                    mMainViewModel.loadYoutubeFeedsPlayTwo();
                });
    }
}
