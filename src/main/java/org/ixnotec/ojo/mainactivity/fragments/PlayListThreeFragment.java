/*
 * Shows the videos of one YouTube playlist in a pull-to-refresh RecyclerView, fed by a LiveData
 * held in the activity-scoped MainViewModel. onCreateView inflates the layout and builds the
 * adapter, onViewCreated attaches the refresh listener, and onResume fetches the view model and
 * registers the observers. Each response is parsed by HtmlParsingUtility into YoutubeObj items
 * that replace the adapter's whole list. The refresh listener reads the view model field assigned
 * in onResume, so a refresh depends on onResume having run first. Tapping an item opens the video
 * through the vnd.youtube scheme, and sharing sends its watch URL as plain text.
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
 * The adapter receives this fragment as its click listener in initComponents, which routes item
 * taps and share taps back to newsFeedClick and newsShareClick.
 */
public class PlayListThreeFragment extends Fragment implements IFragmentComm.IYoutubeFragClick {
    private ProgressBar mProgressBar;
    private YoutubeFeedAdapter mYoutubeFeedAdapter;
    /**
     * Scoped to the activity, so PlayListTwoFragment gets the same instance and its data outlives
     * this fragment's views; it stays null until the first onResume.
     */
    private MainViewModel mMainViewModel;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * A null bundle leaves the arguments unset instead of storing null.
     */
    public static PlayListThreeFragment getInstance(Bundle mBundle) {
        PlayListThreeFragment mPlayListThreeFragment = new PlayListThreeFragment();
        if(mBundle != null){
            mPlayListThreeFragment.setArguments(mBundle);
        }
        return mPlayListThreeFragment;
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

    @Override
    public void onResume() {
        super.onResume();
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        mMainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Observers are registered here, after onCreateView, because their callbacks touch the
        // progress bar, swipe layout and adapter set up there. Observers from an earlier resume are
        // removed first.
        mMainViewModel.getPlayListThreemYoutubeDto().removeObservers(this);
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

    private void initComponents(View view) {
        mProgressBar = view.findViewById(R.id.progressbar);
        RecyclerView recyclerView = view.findViewById(R.id.rv_youtube_feed);
        mySwipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        mYoutubeFeedAdapter = new YoutubeFeedAdapter(this);
        recyclerView.setAdapter(mYoutubeFeedAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void youtubeFeedObserver(MainViewModel mMainViewModel) {
        // A newly registered observer gets the current value as soon as the fragment is active, so
        // every resume redraws the last loaded playlist without a new request.
        mMainViewModel.getPlayListThreemYoutubeDto().observe(this, response -> {
            // Clears the spinner on any delivery, whether or not a swipe started the load.
            mySwipeRefreshLayout.setRefreshing(false);
            // The adapter's list is replaced rather than merged, which is why the full
            // notifyDataSetChanged follows.
            mYoutubeFeedAdapter.setmArrYoutubeFeed(getYoutubeItems(response));
            mYoutubeFeedAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Pairs the three parsed lists by index: with three ids, item x takes title x, id x and image
     * x for x from 0 to 2. The id list alone sets the count, so the title and image lists must be
     * at least as long or get throws IndexOutOfBoundsException. A null or empty id list yields an
     * empty list, which clears the adapter.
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
        // The URI handed to the system is the scheme followed by the bare video id.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId)));
    }

    @Override
    public void newsShareClick(String videoId) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + videoId);
        sharingIntent.setType("text/plain");
        // Passing null as the title shows the system chooser without a heading.
        startActivity(Intent.createChooser(sharingIntent, null));
    }

    private void swipeToRefresh() {
        // The listener only starts a load; the result comes back through the feed observer, which
        // also stops the spinner.
        mySwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // This method performs the actual data-refresh operation.
                    mMainViewModel.loadYoutubeFeedsPlayThree();
                });
    }
}
