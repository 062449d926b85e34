/*
 * Loads the main screen's content from a WordPress REST API through Retrofit and exposes each
 * result as LiveData. Most getters create their LiveData on the first call and start its request
 * then, so each of those feeds is fetched once per ViewModel. The news feed getter and the ad
 * image getter only create the holder: news loads after the categories reply, and ad images load
 * on an explicit getAddSrc call. Each callback posts its response body to the matching LiveData,
 * so that getter must have run before the reply arrives. The news requests share mNewsCall,
 * pageCount and mNewsFeedDto, and only the newest request's reply is applied.
 */
package org.ixnotec.ojo.mainactivity.viewmodel;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.ixnotec.ojo.R;
import org.ixnotec.ojo.network.ApiService;
import org.ixnotec.ojo.network.RestClient;
import org.ixnotec.ojo.responseDTO.AddDTO;
import org.ixnotec.ojo.responseDTO.AddImgSrcDTO;
import org.ixnotec.ojo.responseDTO.AuthorsResponseDTO;
import org.ixnotec.ojo.responseDTO.NewsCategoriesResponseDto;
import org.ixnotec.ojo.responseDTO.NewsFeedResponseDto;
import org.ixnotec.ojo.responseDTO.YoutubeResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainViewModel extends AndroidViewModel {

    /**
     * Live data for news feed holding news items
     */
    private MutableLiveData<List<NewsFeedResponseDto>> mNewsFeedDto;

    /**
     * Live data holding playlist one
     */
    private MutableLiveData<YoutubeResponseDTO> mYoutubeDtoPlayOne;

    /**
     * Live data holding playlist two
     */
    private MutableLiveData<YoutubeResponseDTO> mYoutubeDtoPlayTwo;
    /**
     * Live data holding ad spaces
     */
    private MutableLiveData<List<AddDTO>> mAddDto;
    /**
     * Filled only by getAddSrc; getAddSrcDto creates it without loading anything.
     */
    private MutableLiveData<List<AddImgSrcDTO>> mAddImgSrcDto;

    /**
     * Live data holding news categories
     */
    private MutableLiveData<List<NewsCategoriesResponseDto>> mNewsCategoriesDto;
    /**
     * service obj
     */
    private ApiService mService;
    /**
     * Filled once by loadAuthors, which runs when getmAuthors is first called.
     */
    private MutableLiveData<List<AuthorsResponseDTO>> mAuthors;
    private MutableLiveData<YoutubeResponseDTO> mYoutubeDtoPlayThree;

    /**
     * A plain list kept apart from mAuthors; in this class only setmArrAuthors fills it.
     */
    private ArrayList<AuthorsResponseDTO> mArrAuthors = new ArrayList<>();

    /**
     * The first call creates the LiveData and requests the authors; later calls return the same
     * object and do not reload.
     */
    public MutableLiveData<List<AuthorsResponseDTO>> getmAuthors() {
        if (mAuthors == null) {
            mAuthors = new MutableLiveData<>();
            loadAuthors();
        }
        return mAuthors;
    }

    /**
     * Observers of the old LiveData keep watching it; passing null makes the next getmAuthors call
     * create a new one and load again.
     */
    public void setmAuthors(MutableLiveData<List<AuthorsResponseDTO>> mAuthors) {
        this.mAuthors = mAuthors;
    }

    public List<AuthorsResponseDTO> getmArrAuthors() {
        return mArrAuthors;
    }

    public void setmArrAuthors(List<AuthorsResponseDTO> mArrAuthors) {
        // Fills the existing list instead of replacing it, from a copy, so passing the list
        // getmArrAuthors returned keeps its authors.
        List<AuthorsResponseDTO> authors = new ArrayList<>(mArrAuthors);
        this.mArrAuthors.clear();
        this.mArrAuthors.addAll(authors);
    }

    /**
     * Live data for loading data
     */
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();

    /**
     * Exposed read-only; only loadYoutubeFeedsPlayOne sets it to true, and it sets it back to
     * false on both success and failure.
     */
    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    /**
     * pagination related
     */
    private int pageCount;

    /**
     * The latest news feed request. A response to an earlier one is stale and dropped.
     */
    private Call<List<NewsFeedResponseDto>> mNewsCall;

    public MainViewModel(Application application) {
        super(application);
    }

    /*Getters Setters and live data zone*/
    public MutableLiveData<List<NewsFeedResponseDto>> getmNewsFeedDto() {
        if (mNewsFeedDto == null) {
            mNewsFeedDto = new MutableLiveData<>();
        }
        return mNewsFeedDto;
    }


    public MutableLiveData<YoutubeResponseDTO> getPlayListOnemYoutubeDto() {
        if (mYoutubeDtoPlayOne == null) {
            mYoutubeDtoPlayOne = new MutableLiveData<>();
            loadYoutubeFeedsPlayOne();
        }
        return mYoutubeDtoPlayOne;
    }

    public MutableLiveData<YoutubeResponseDTO> getPlayListTwomYoutubeDto() {
        if (mYoutubeDtoPlayTwo == null) {
            mYoutubeDtoPlayTwo = new MutableLiveData<>();
            loadYoutubeFeedsPlayTwo();
        }
        return mYoutubeDtoPlayTwo;
    }

    /**
     * The first call creates the LiveData and requests the ads through getAdd.
     */
    public MutableLiveData<List<AddDTO>> getAddDto() {
        if (mAddDto == null) {
            mAddDto = new MutableLiveData<>();

            getAdd();
        }
        return mAddDto;
    }

    /**
     * Creates the holder only; getAddSrc fills it, and its reply needs this to have run.
     */
    public MutableLiveData<List<AddImgSrcDTO>> getAddSrcDto() {
        if (mAddImgSrcDto == null) {
            mAddImgSrcDto = new MutableLiveData<>();
        }
        return mAddImgSrcDto;
    }


    /**
     * The first call creates the LiveData and loads the categories, whose reply in turn loads page
     * 1 of the news feed.
     */
    public MutableLiveData<List<NewsCategoriesResponseDto>> getmNewsCategoriesDto() {
        if (mNewsCategoriesDto == null) {
            mNewsCategoriesDto = new MutableLiveData<>();
            loadNewsCategories();
        }
        return mNewsCategoriesDto;
    }

    public MutableLiveData<YoutubeResponseDTO> getPlayListThreemYoutubeDto() {
        if (mYoutubeDtoPlayThree == null) {
            mYoutubeDtoPlayThree = new MutableLiveData<>();
            loadYoutubeFeedsPlayThree();
        }
        return mYoutubeDtoPlayThree;
    }

    /**
     * load news categories, then the first page of news feeds
     */
    private void loadNewsCategories() {

        // Each load fetches a client and stores it in mService, overwriting the one from any
        // earlier load.
        mService = RestClient.getInstance(getApplication(), false);
        // Asks for page 1 with up to 100 categories, sorted by name in ascending order.
        Call<List<NewsCategoriesResponseDto>> mCall = mService.getNewsCategories("/wp/v2/categories", 1, 100, "name", "asc", getApplication().getResources().getString(R.string.news_feed_key));

        mCall.enqueue(new Callback<List<NewsCategoriesResponseDto>>() {
            @Override
            public void onResponse(Call<List<NewsCategoriesResponseDto>> call, Response<List<NewsCategoriesResponseDto>> response) {
                mNewsCategoriesDto.postValue(response.body());
                // Page 1 of the news is requested after any category reply, even one with a null
                // body, but not after a failure.
                loadNewsFeeds(1);
            }

            @Override
            public void onFailure(Call<List<NewsCategoriesResponseDto>> call, Throwable t) {
                Toast.makeText(getApplication(), "News Categories call failed", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Loads news Feeds from Server
     *
     * @param pageId page number
     */
    public void loadNewsFeeds(int pageId) {
        mService = RestClient.getInstance(getApplication(), false);
        // Requests 20 posts per page, newest first by date; storing the call in mNewsCall marks it
        // as the latest, so replies to earlier news calls are ignored.
        Call<List<NewsFeedResponseDto>> mCall = mService.getNewsFeeds("/wp/v2/posts", pageId, 20, "date", "desc", getApplication().getResources().getString(R.string.news_feed_key));
        mNewsCall = mCall;

        mCall.enqueue(new Callback<List<NewsFeedResponseDto>>() {
            @Override
            public void onResponse(Call<List<NewsFeedResponseDto>> call, Response<List<NewsFeedResponseDto>> response) {
                // Compares references: a reply counts only if its Call is the one stored last, so
                // if page 2 is requested and then a category filter, the page-2 reply is dropped.
                if (call != mNewsCall) return;
                Headers headers = response.headers();
                if (headers.get("X-WP-TotalPages") != null) {
                    // A header value of "5" sets pageCount to 5; a reply with no such header
                    // leaves the earlier value.
                    pageCount = Integer.valueOf(headers.get("X-WP-TotalPages"));
                }
                Log.d("paggination", pageCount + "");

                // For a non-2xx reply Retrofit's body() is null, and that null is posted to
                // observers.
                mNewsFeedDto.postValue(response.body());
            }


            @Override
            public void onFailure(Call<List<NewsFeedResponseDto>> call, Throwable t) {
                Toast.makeText(getApplication(), "News call failed", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads news feeds of one category from Server
     *
     * @param id          category id
     * @param pageNumbers page number
     */
    public void loadFilteredNewsFeeds(int id, int pageNumbers) {
        mService = RestClient.getInstance(getApplication(), false);


        // Shares pageCount and mNewsFeedDto with loadNewsFeeds, so only the latest request of
        // either sets both.
        Call<List<NewsFeedResponseDto>> mCall = mService.getCatNewsFeeds("/wp/v2/posts", pageNumbers, 20, "date", "desc", id, getApplication().getResources().getString(R.string.news_feed_key));
        mNewsCall = mCall;

        mCall.enqueue(new Callback<List<NewsFeedResponseDto>>() {
            @Override
            public void onResponse(Call<List<NewsFeedResponseDto>> call, Response<List<NewsFeedResponseDto>> response) {
                if (call != mNewsCall) return;
                Headers headers = response.headers();
                // Handles the page header as loadNewsFeeds does, with an extra null check on the
                // headers object.
                if (headers != null && headers.get("X-WP-TotalPages") != null) {
                    pageCount = Integer.valueOf(headers.get("X-WP-TotalPages"));
                }
                mNewsFeedDto.postValue(response.body());
            }


            @Override
            public void onFailure(Call<List<NewsFeedResponseDto>> call, Throwable t) {
                Toast.makeText(getApplication(), "News call failed", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads Youtube Feeds from Server
     */
    public void loadYoutubeFeedsPlayOne() {
        // Set before the request so observers can show progress; both callbacks reset it.
        isLoading.postValue(true);
        mService = RestClient.getInstance(getApplication(), false);
        // Each playlist comes from a different page resource; all three requests ask for page 1
        // with up to 100 entries.
        Call<YoutubeResponseDTO> mCall = mService.getYoutubeFeeds("/wp/v2/pages/13", 1, 100);

        mCall.enqueue(new Callback<YoutubeResponseDTO>() {
            @Override
            public void onResponse(Call<YoutubeResponseDTO> call, Response<YoutubeResponseDTO> response) {
                mYoutubeDtoPlayOne.postValue(response.body());
                isLoading.postValue(false);
            }

            @Override
            public void onFailure(Call<YoutubeResponseDTO> call, Throwable t) {
                Toast.makeText(getApplication(), "Youtube feed failed", Toast.LENGTH_SHORT).show();
                isLoading.postValue(false);

            }
        });
    }

    public void loadYoutubeFeedsPlayTwo() {
        mService = RestClient.getInstance(getApplication(), false);
        Call<YoutubeResponseDTO> mCall = mService.getYoutubeFeeds("/wp/v2/pages/438", 1, 100);

        mCall.enqueue(new Callback<YoutubeResponseDTO>() {
            @Override
            public void onResponse(Call<YoutubeResponseDTO> call, Response<YoutubeResponseDTO> response) {
                mYoutubeDtoPlayTwo.postValue(response.body());
            }

            @Override
            public void onFailure(Call<YoutubeResponseDTO> call, Throwable t) {
                Toast.makeText(getApplication(), "Youtube feed failed", Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void loadYoutubeFeedsPlayThree() {
        mService = RestClient.getInstance(getApplication(), false);
        Call<YoutubeResponseDTO> mCall = mService.getYoutubeFeeds("/wp/v2/pages/1840", 1, 100);

        mCall.enqueue(new Callback<YoutubeResponseDTO>() {
            @Override
            public void onResponse(Call<YoutubeResponseDTO> call, Response<YoutubeResponseDTO> response) {
                mYoutubeDtoPlayThree.postValue(response.body());
            }

            @Override
            public void onFailure(Call<YoutubeResponseDTO> call, Throwable t) {
                Toast.makeText(getApplication(), "Youtube feed failed", Toast.LENGTH_SHORT).show();

            }
        });
    }


    public void loadAuthors() {
        mService = RestClient.getInstance(getApplication(), false);
        Call<List<AuthorsResponseDTO>> mCall = mService.getAuthors("/wp/v2/users", 1, 100, "name", "asc", getApplication().getResources().getString(R.string.news_feed_key));
        mCall.enqueue(new Callback<List<AuthorsResponseDTO>>() {
            @Override
            public void onResponse(Call<List<AuthorsResponseDTO>> call, Response<List<AuthorsResponseDTO>> response) {
                // Observers receive whatever body arrives; a failed request posts nothing, so
                // mAuthors keeps no value.
                mAuthors.postValue(response.body());
            }

            @Override
            public void onFailure(Call<List<AuthorsResponseDTO>> call, Throwable t) {

            }
        });
    }

    public void getAdd() {
        // Exceptions thrown while building or enqueuing the request are swallowed by the catch
        // below; ones thrown later inside the callbacks are not caught here.
        try {
            mService = RestClient.getInstance(getApplication(), false);
            Call<List<AddDTO>> mCall = mService.getAdd("/wp/v2/advert");
            mCall.enqueue(new Callback<List<AddDTO>>() {
                @Override
                public void onResponse(Call<List<AddDTO>> call, Response<List<AddDTO>> response) {
                    // Needs mAddDto to exist, which getAddDto ensures by creating it before it
                    // calls this method.
                    mAddDto.postValue(response.body());
                }

                @Override
                public void onFailure(Call<List<AddDTO>> call, Throwable t) {
                    Toast.makeText(getApplication(), "failed", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
        }
    }

    public void getAddSrc(String url) {
        try {
            // Split into base URL (up to "com/") and the remaining path
            String[] arrUrl = url.split("com/");
            // The text before the first "com/", with "com/" added back, becomes the base URL, and
            // the text after it becomes the path; with no "com/" the array has one element,
            // arrUrl[1] throws and the catch ends the call quietly, and with several "com/" only
            // the text between the first two becomes the path.
            mService = RestClient.getInstance(getApplication(), arrUrl[0] + "com/");
            Call<List<AddImgSrcDTO>> mCall = mService.getAddSrc(arrUrl[1]);
            mCall.enqueue(new Callback<List<AddImgSrcDTO>>() {
                @Override
                public void onResponse(Call<List<AddImgSrcDTO>> call, Response<List<AddImgSrcDTO>> response) {
                    mAddImgSrcDto.postValue(response.body());
                }

                @Override
                public void onFailure(Call<List<AddImgSrcDTO>> call, Throwable t) {
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Returns the value from the latest applied news reply, or from setPageCount if that ran
     * later; it is 0 until either sets it.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }


}
