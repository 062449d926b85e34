/*
 * Declares the Retrofit endpoints the app calls. Every query method requests the base URL itself
 * (".") and selects the server route through the rest_route query parameter instead of the path.
 * RestClient builds the implementations, against either the fixed base URL or a base URL the
 * caller supplies. Each method returns an unexecuted Call whose body Gson converts into the listed
 * DTO type, while paging, sort field and sort direction are sent as raw query values.
 */
package org.ixnotec.ojo.network;

import java.util.List;

import org.ixnotec.ojo.responseDTO.AddDTO;
import org.ixnotec.ojo.responseDTO.AddImgSrcDTO;
import org.ixnotec.ojo.responseDTO.AuthorsResponseDTO;
import org.ixnotec.ojo.responseDTO.NewsCategoriesResponseDto;
import org.ixnotec.ojo.responseDTO.NewsFeedResponseDto;
import org.ixnotec.ojo.responseDTO.YoutubeResponseDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Fetches one page of news feed items: page and per_page choose the slice, orderby and order
     * set the sort, and all are sent verbatim along with secret_key.
     */
    @GET(".")
    Call<List<NewsFeedResponseDto>> getNewsFeeds(@Query("rest_route") String restRoute,
                                                 @Query("page") int page,
                                                 @Query("per_page") int per_page,
                                                 @Query("orderby") String orderBy,
                                                 @Query("order") String order,
                                                 @Query("secret_key") String secretKey);



    /**
     * Same query as getNewsFeeds with an added categories filter that takes a single numeric
     * category id.
     */
    @GET(".")
    Call<List<NewsFeedResponseDto>> getCatNewsFeeds(@Query("rest_route") String restRoute,
                                                 @Query("page") int page,
                                                 @Query("per_page") int per_page,
                                                 @Query("orderby") String orderBy,
                                                 @Query("order") String order,
                                                 @Query("categories") int categories,
                                                 @Query("secret_key") String secretKey);

    @GET(".")
    Call<List<AuthorsResponseDTO>> getAuthors(@Query("rest_route") String restRoute,
                                                 @Query("page") int page,
                                                 @Query("per_page") int per_page,
                                                 @Query("orderby") String orderBy,
                                                 @Query("order") String order,
                                                 @Query("secret_key") String secretKey);

    @GET(".")
    Call<List<NewsCategoriesResponseDto>> getNewsCategories(@Query("rest_route") String restRoute,
                                                            @Query("page") int page,
                                                            @Query("per_page") int per_page,
                                                            @Query("orderby") String orderBy,
                                                            @Query("order") String order,
                                                            @Query("secret_key") String secretKey);

    /**
     * Only rest_route is sent, so this request carries no paging, sort or secret_key values.
     */
    @GET(".")
    Call<List<AddDTO>> getAdd( @Query("rest_route") String restRoute);

    @GET
    Call<List<AddImgSrcDTO>> getAddSrc(@Url String url);

    /**
     * Unlike the other endpoints, this yields a single YoutubeResponseDTO rather than a list, and
     * sends no secret_key.
     */
    @GET(".")
    Call<YoutubeResponseDTO> getYoutubeFeeds(@Query("rest_route") String restRoute,
                                             @Query("page") int page,
                                             @Query("per_page") int per_page);



}
