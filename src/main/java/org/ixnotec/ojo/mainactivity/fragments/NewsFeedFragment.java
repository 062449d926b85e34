/*
 * Shows a paged news list that can be filtered by category, fed by the MainViewModel the fragment
 * shares with its activity. Categories fill a spinner that has an extra "All" entry at index 0.
 * Each news batch gets its category names filled in, is appended to one growing list, and has
 * author names resolved across that whole list. Scrolling to the end asks for the next page of the
 * chosen category or of all news, while a loading flag holds off further requests until a batch
 * arrives. Choosing a spinner entry clears the list and starts again from page 1.
 */
package org.ixnotec.ojo.mainactivity.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.ixnotec.ojo.R;
import org.ixnotec.ojo.mainactivity.IFragmentComm;
import org.ixnotec.ojo.mainactivity.recyclerview.NewsFeedAdapter;
import org.ixnotec.ojo.mainactivity.viewmodel.MainViewModel;
import org.ixnotec.ojo.responseDTO.AuthorsResponseDTO;
import org.ixnotec.ojo.responseDTO.NewsCategoriesResponseDto;
import org.ixnotec.ojo.responseDTO.NewsFeedResponseDto;

public class NewsFeedFragment extends Fragment {
    private RecyclerView mRvNewsFeed;
    private SwipeRefreshLayout mSrlNewsFeed;
    private NewsFeedAdapter mNewsAdapter;
    /**
     * Holds every page received since the last reset, and the adapter is given this same list. Its
     * index lines up with the author loop.
     */
    private final List<NewsFeedResponseDto> mArrNewsFeed = new ArrayList<>();
    /**
     * Categories with "All" inserted at index 0, so spinner position i maps to mArrNewsCat.get(i).
     * It stays null until the categories observer fires.
     */
    private List<NewsCategoriesResponseDto> mArrNewsCat;
    /**
     * Stays null unless the view model already held authors when initComponents ran.
     */
    private List<AuthorsResponseDTO> mArrAuthors;
    private Spinner mSpnNewsCat;
    private ProgressBar mProgressBar;
    private MainViewModel mMainViewModel;
    private LinearLayoutManager mLayoutManager;
    /**
     * The last page requested. It starts at 1 and goes back to 1 on every spinner selection.
     */
    private int currentPageCount = 1;
    /**
     * True while another page may be requested. It is cleared when a request goes out and set
     * again when a batch arrives.
     */
    private boolean loading = true;
    int visibleItemCount, totalItemCount, pastVisiblesItems;

    public NewsFeedFragment() {
    }

    public static NewsFeedFragment getInstance(Bundle args){
        NewsFeedFragment newsFeedFragment = new NewsFeedFragment();
        if(args!=null){
            newsFeedFragment.setArguments(args);
        }
        return  newsFeedFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_feed, container, false);
        initComponents(view);

        return view;
    }

    /**
     * updateCategories reads mArrNewsCat, so a news batch depends on categories having been
     * delivered before it.
     */
    private void initComponents(View view){
        mRvNewsFeed = view.findViewById(R.id.rv_youtube_feed);
        mSpnNewsCat = view.findViewById(R.id.spn_news_categories);
        mProgressBar = view.findViewById(R.id.progressbar);
        mSrlNewsFeed = view.findViewById(R.id.srl_news);
        mLayoutManager = new LinearLayoutManager(getContext());
        // The lambda reads mMainViewModel only when a refresh fires, so assigning that field a few
        // lines below is fine.
        mSrlNewsFeed.setOnRefreshListener(() -> newsCategoriesObserver(mMainViewModel));
        // The host activity must implement INewsFragClick, otherwise this cast throws
        // ClassCastException.
        mNewsAdapter  = new NewsFeedAdapter((IFragmentComm.INewsFragClick) getActivity());
        mRvNewsFeed.setAdapter(mNewsAdapter);
        mRvNewsFeed.setLayoutManager(mLayoutManager);
        // Scoped to the activity, so this fragment shares data with the activity's other users of
        // MainViewModel.
        mMainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        newsCategoriesObserver(mMainViewModel);
        getAuthorList();
        newsFeedObserver(mMainViewModel);
        newFeedPagination();
    }

    private void newsFeedObserver(MainViewModel mainViewModel){
        // Tied to the view lifecycle, so the observer stops when the view is destroyed.
        mainViewModel.getmNewsFeedDto().observe(getViewLifecycleOwner(), newsFeedResponseDtos -> {
            // Category names are resolved only for the incoming batch. Author names below are
            // resolved again over the whole accumulated list.
            updateCategories(newsFeedResponseDtos);
            mArrNewsFeed.addAll(newsFeedResponseDtos);
            if(mArrAuthors!=null && mArrAuthors.size()>0){
                updateAuthorName(mArrNewsFeed, mArrAuthors);
            }
            if(mSrlNewsFeed.isRefreshing()){
                mSrlNewsFeed.setRefreshing(false);
            }
            mNewsAdapter.setmArrNewsFeed(mArrNewsFeed);
            mNewsAdapter.notifyDataSetChanged();
            setUpSpinnerListener();
            // Lets the next scroll to the end request another page.
            loading = true;
            if(!mSrlNewsFeed.isRefreshing()){
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
    private void newFeedPagination(){
        mRvNewsFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: with 5 children shown, the first visible position at 15 and 20
                        // items in total, 5+15 >= 20, so the end is reached.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            loading = false;

                            // Once currentPageCount reaches the view model's page count, nothing
                            // is requested, and loading stays false until another batch arrives.
                            if(currentPageCount < mMainViewModel.getPageCount()){
                                // A position above 0 is a real category, and it indexes
                                // mArrNewsCat directly because both lists hold "All" at 0.
                                if(mSpnNewsCat.getSelectedItemPosition()>0){

                                    currentPageCount++;
                                    if(!mSrlNewsFeed.isRefreshing()){
                                        mProgressBar.setVisibility(View.VISIBLE);
                                    }
                                    Log.v("paggination","filter case");
                                    mMainViewModel.loadFilteredNewsFeeds(mArrNewsCat
                                            .get(mSpnNewsCat.getSelectedItemPosition()).getId(),currentPageCount);
                                } else {
                                    currentPageCount++;
                                    if(!mSrlNewsFeed.isRefreshing()){
                                        mProgressBar.setVisibility(View.VISIBLE);
                                    }
                                    mMainViewModel.loadNewsFeeds(currentPageCount);
                                }

                            }
                        }
                    }
                }
            }
        });
    }
 /**
  * Copies the authors only if they are already loaded; authors that arrive later are not picked up
  * here.
  */
 private void getAuthorList(){
        if(mMainViewModel.getmArrAuthors()!=null && mMainViewModel.getmArrAuthors().size()>0){
            mArrAuthors = mMainViewModel.getmArrAuthors();
        }
 }
 /**
  * Compares every item with every author, so each batch costs items times authors. Writes go to
  * mArrNewsFeed by index i, which holds because the caller passes mArrNewsFeed as newsFeeds.
  */
 private void updateAuthorName(List<NewsFeedResponseDto> newsFeeds,
    List<AuthorsResponseDTO> authors){
        for(int i = 0; i < newsFeeds.size(); i++){
            for (int j = 0; j < authors.size(); j++){
                if(newsFeeds.get(i).getAuthor() == authors.get(j).getId()){
                    mArrNewsFeed.get(i).setAuthorName(mArrAuthors.get(j).getName());
                }
            }
        }

 }
    /**
     * Replaces each item's category ids with their names. Ids with no match in mArrNewsCat are
     * dropped: an item with ids [3, 7] where only 7 is known gets one name.
     */
    private void updateCategories(List<NewsFeedResponseDto> newsFeedResponseDtos){
        for(int i = 0; i < newsFeedResponseDtos.size(); i++){
            ArrayList<String> categories = new ArrayList<>();
            for(int j = 0; j < newsFeedResponseDtos.get(i).getCategories().size() ; j++){
                for (int k = 0; k < mArrNewsCat.size(); k++){
                    if(newsFeedResponseDtos.get(i).getCategories().get(j).equals(
                            mArrNewsCat.get(k).getId())){
                        categories.add(mArrNewsCat.get(k).getName());
                    }
                }
            }
            newsFeedResponseDtos.get(i).setCategory(categories);
        }
    }

    private void newsCategoriesObserver(MainViewModel mainViewModel){
        // A refresh replaces the observer it added before instead of adding one more.
        mainViewModel.getmNewsCategoriesDto().removeObservers(getViewLifecycleOwner());
        mainViewModel.getmNewsCategoriesDto().observe(getViewLifecycleOwner(), newsCat -> {
            // Copies into a new list, so inserting "All" leaves the view model's list unchanged.
            mArrNewsCat = new ArrayList<>(newsCat);
            // Shifts the real categories to positions 1..n.
            mArrNewsCat.add(0, new NewsCategoriesResponseDto("All"));
            setupCategorySpinner(mArrNewsCat);
        });
    }

    private void setupCategorySpinner(List<NewsCategoriesResponseDto> newsCategoriesResponseDtos){
        // requireContext throws when the fragment is detached, so the spinner adapter is set only
        // while isAdded() is true.
        if(isAdded()){
        ArrayAdapter<NewsCategoriesResponseDto> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, newsCategoriesResponseDtos);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnNewsCat.setAdapter(adapter);
        }
    }

    /**
     * Both branches reset the page to 1 and clear the list before requesting, so the next batch
     * starts a fresh list instead of appending to the old filter's items.
     */
    private void setUpSpinnerListener(){
        mSpnNewsCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i > 0){
                    if(!mSrlNewsFeed.isRefreshing()){
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    currentPageCount = 1;
                    mArrNewsFeed.clear();
                    mMainViewModel.loadFilteredNewsFeeds(mArrNewsCat.get(i).getId(), currentPageCount);
                }else{

                    if(!mSrlNewsFeed.isRefreshing()){
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    currentPageCount = 1;
                    mArrNewsFeed.clear();
                    mMainViewModel.loadNewsFeeds(currentPageCount);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
}
