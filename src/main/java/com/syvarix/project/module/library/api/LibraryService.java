/*
 * Declares the Retrofit endpoints for the library module: browsing videos and music by type, the
 * comments and thumbs on them, history, favorites, shares, favorite removal and search. Small type
 * codes such as bigType, messageType, favoriteType and shareType travel as byte query values and
 * content ids as long, while some removal ids travel as strings. Read calls parse into
 * HttpResponse beans, but write calls return a raw ResponseBody, which the caller must read or
 * close itself. Each method yields a Call that runs only when it is executed or enqueued.
 */
package com.syvarix.project.module.library.api;

import com.syvarix.project.module.library.bean.CollectLevelBean;
import com.syvarix.project.module.library.bean.CollectMusicBean;
import com.syvarix.project.module.library.bean.CollectMusicSpecialBean;
import com.syvarix.project.module.library.bean.CollectVideoBean;
import com.syvarix.project.module.library.bean.LibraryVideoAndMusicBean;
import com.syvarix.project.module.library.bean.MusicCommentBean;
import com.syvarix.project.module.library.bean.MusicSmallTypeBean;
import com.syvarix.project.module.library.bean.SearchHistoryBean;
import com.syvarix.project.module.library.bean.SearchResultBean;
import com.syvarix.project.module.library.bean.VideoCommentBean;
import com.syvarix.project.module.library.bean.CollectVideoMusicBean;
import com.syvarix.project.module.library.bean.VideoSmallTypeBean;
import com.syvarix.project.module.library.bean.VideoTypeBean;
import com.syvarix.project.utils.retrofit.HttpResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LibraryService {

    // *****************************************************************************************
    //                                        Library
    // *****************************************************************************************

    @GET("/library/look/video/getVideoTypeInfo")
    Call<HttpResponse<List<VideoTypeBean>>> getVideoTypes(@Query("bigType") byte bigType);

    /**
     * The Java parameter is videoTypeId, but the server receives it under the query key typeId;
     * the key in the annotation decides what is sent. Paging uses int values.
     */
    @GET("/library/look/video/getTypeInfoAndVideo")
    Call<HttpResponse<VideoSmallTypeBean>> getVideoTypeAndVideos(@Query("typeId") long videoTypeId,
                                                                 @Query("currentPage") int currentPage,
                                                                 @Query("pageSize") int pageSize);

    /**
     * A single video's details are parsed into CollectVideoMusicBean.FavoriteVideoListBean, the
     * same nested bean the favorites model uses.
     */
    @GET("/library/look/video/getVideoInfo")
    Call<HttpResponse<CollectVideoMusicBean.FavoriteVideoListBean>> getVideoInfo(@Query("videoId") long videoId);

    /**
     * Takes the same videoId and videoTypeId pair as getVideoCommentsByTime; the two differ only
     * in path, so the endpoint the caller picks decides which comment listing comes back.
     */
    @GET("/library/look/video/getMessageByCount")
    Call<HttpResponse<List<VideoCommentBean>>> getVideoCommentsByCount(@Query("videoId") long videoId,
                                                                       @Query("videoTypeId") long videoTypeId);

    /**
     * The twin of getVideoCommentsByCount, with identical keys and result type.
     */
    @GET("/library/look/video/getMessageByTime")
    Call<HttpResponse<List<VideoCommentBean>>> getVideoCommentsByTime(@Query("videoId") long videoId,
                                                                      @Query("videoTypeId") long videoTypeId);

    /**
     * The music counterparts key on musicId and musicTypeId and parse into MusicCommentBean
     * instead of VideoCommentBean.
     */
    @GET("/library/listen/english/getMessageByCount")
    Call<HttpResponse<List<MusicCommentBean>>> getMusicCommentsByCount(@Query("musicId") long musicId,
                                                                       @Query("musicTypeId") long musicTypeId);

    /**
     * Same parameters and result as the by-count music call, on the by-time path.
     */
    @GET("/library/listen/english/getMessageByTime")
    Call<HttpResponse<List<MusicCommentBean>>> getMusicCommentsByTime(@Query("musicId") long musicId,
                                                                      @Query("musicTypeId") long musicTypeId);

    /**
     * The comment text is URL-encoded into the query string of this POST, not sent as a body;
     * messageType goes out as a byte value.
     */
    @POST("/library/look/video/addComment")
    Call<ResponseBody> addVideoComment(@Query("messageType") byte messageType,
                                       @Query("content") String content,
                                       @Query("videoId") long videoId,
                                       @Query("videoTypeId") long videoTypeId);


    /**
     * Same shape as addVideoComment, keyed by music ids on the listen path.
     */
    @POST("/library/listen/english/addComment")
    Call<ResponseBody> addMusicComment(@Query("messageType") byte messageType,
                                       @Query("content") String content,
                                       @Query("musicId") long musicId,
                                       @Query("musicTypeId") long musicTypeId);

    /**
     * messageId is a String here, unlike the long ids used for videos and music.
     */
    @POST("/library/look/video/updateThumbCount")
    Call<ResponseBody> thumbUpVideoComment(@Query("messageId") String messageId);

    /**
     * The music comment version takes the same single messageId key.
     */
    @POST("/library/listen/english/updateThumbCount")
    Call<ResponseBody> thumbUpMusicComment(@Query("messageId") String messageId);

    /**
     * Takes the same messageId key as thumbUpVideoComment, on its own path.
     */
    @POST("/library/look/video/concelThumbCount")
    Call<ResponseBody> cancelVideoCommentThumb(@Query("messageId") String messageId);

    /**
     * The music equivalent of cancelVideoCommentThumb.
     */
    @POST("/library/listen/english/concelThumbCount")
    Call<ResponseBody> cancelMusicCommentThumb(@Query("messageId") String messageId);


    // *****************************************************************************************
    //                                        Video
    // *****************************************************************************************

    @POST("/library/look/video/addShortVideoHistory")
    Call<ResponseBody> addVideoHistory(@Query("videoId") long videoId,
                                       @Query("videoTypeId") long videoTypeId,
                                       @Query("historyType") long historyType);

    /**
     * Video favorites send favoriteType with the video ids; unlike addMusicFavorite, there is no
     * musicOrVideo flag.
     */
    @POST("/library/look/video/addFavorite")
    Call<ResponseBody> addVideoFavorite(@Query("favoriteType") byte favoriteType,
                                        @Query("videoId") long videoId,
                                        @Query("videoTypeId") long videoTypeId);

    /**
     * Takes exactly the parameters of addVideoFavorite in the same order.
     */
    @POST("/library/look/video/cancelFavorite")
    Call<ResponseBody> cancelVideoFavorite(@Query("favoriteType") byte favoriteType,
                                           @Query("videoId") long videoId,
                                           @Query("videoTypeId") long videoTypeId);

    /**
     * The parameter order here is videoTypeId then videoId, the reverse of addVideoFavorite; both
     * are long, so swapped arguments still compile and send the wrong values.
     */
    @POST("/library/look/video/addShare")
    Call<ResponseBody> addVideoShare(@Query("shareType") byte shareType,
                                     @Query("videoTypeId") long videoTypeId,
                                     @Query("videoId") long videoId);

    // *****************************************************************************************
    //                                        Music
    // *****************************************************************************************

    @POST("/library/listen/english/addListenEnglishHistory")
    Call<ResponseBody> addMusicHistory(@Query("musicId") long musicId,
                                       @Query("musicTypeId") long musicTypeId,
                                       @Query("historyType") long historyType);

    /**
     * Adds a musicOrVideo byte next to favoriteType, so one music endpoint can record favorites of
     * either kind.
     */
    @POST("/library/listen/english/addFavorite")
    Call<ResponseBody> addMusicFavorite(@Query("favoriteType") byte favoriteType,
                                        @Query("musicOrVideo") byte musicOrVideo,
                                        @Query("musicId") long musicId,
                                        @Query("musicTypeId") long musicTypeId);

    /**
     * Mirrors addMusicFavorite's four parameters.
     */
    @POST("/library/listen/english/cancelFavorite")
    Call<ResponseBody> cancelMusicFavorite(@Query("favoriteType") byte favoriteType,
                                           @Query("musicOrVideo") byte musicOrVideo,
                                           @Query("musicId") long musicId,
                                           @Query("musicTypeId") long musicTypeId);

    /**
     * As with addVideoShare, the type id comes before the item id, so both long arguments must be
     * passed in that order.
     */
    @POST("/library/listen/english/addShare")
    Call<ResponseBody> addMusicShare(@Query("shareType") byte shareType,
                                     @Query("musicTypeId") long musicTypeId,
                                     @Query("musicId") long musicId);


    // *****************************************************************************************
    //                                      Music Info
    // *****************************************************************************************

    @GET("/library/listen/english/getFirstPage")
    Call<HttpResponse<LibraryVideoAndMusicBean.DataBean>> getFirstPage();

    /**
     * Returns the nested TypeInfoBean list for a byte bigType code.
     */
    @GET("/library/listen/english/getSmallTypeInfo")
    Call<HttpResponse<List<MusicSmallTypeBean.TypeInfoBean>>> getMusicSmallTypes(@Query("bigType") byte bigType);

    /**
     * Paged with int currentPage and pageSize, and returns the whole MusicSmallTypeBean.
     */
    @GET("/library/listen/english/getMusicByType")
    Call<HttpResponse<MusicSmallTypeBean>> getMusicByType(@Query("musicTypeId") long musicTypeId,
                                                          @Query("currentPage") int currentPage,
                                                          @Query("pageSize") int pageSize);

    /**
     * Returns only the nested MusicInfoBean for one musicId.
     */
    @GET("/library/listen/english/getMusicInfo")
    Call<HttpResponse<MusicSmallTypeBean.MusicInfoBean>> getMusicInfo(@Query("musicId") long musicId);

    /**
     * Both ids are Strings; when one is null Retrofit drops that key, so a caller can send just
     * musicId or just videoId.
     */
    @POST("/library/listen/english/addStudyTimes")
    Call<ResponseBody> addMusicStudyTimes(@Query("musicId") String musicId,
                                          @Query("videoId") String videoId);

    // *****************************************************************************************
    //                                      Favorites
    // *****************************************************************************************

    @GET("/library/favorite/user/all/music")
    Call<HttpResponse<CollectMusicBean>> getMusicFavorites(@Query("orderType") byte ordeyType,
                                                           @Query("showStatus") int showStatus,
                                                           @Query("bigTypeId") String bigTypeId);

    /**
     * Removes music favorites by the showStatus and bigTypeId filters rather than by listing ids,
     * as deleteMusicFavoritesAny does.
     */
    @POST("/library/favorite/user/del/music/all")
    Call<ResponseBody> deleteMusicFavorites(@Query("showStatus") int showStatus,
                                            @Query("bigTypeId") String bigTypeId);

    /**
     * All selected ids travel as one string in musicIds, so the caller builds that string in the
     * format the server expects.
     */
    @POST("/library/favorite/user/del/music/any")
    Call<ResponseBody> deleteMusicFavoritesAny(@Query("musicIds") String musicIds);

    /**
     * Hits the same path as getMusicFavorites but sends bigTypeId as an int and parses the reply
     * into CollectMusicSpecialBean, so the bean is chosen by which method is called.
     */
    @GET("/library/favorite/user/all/music")
    Call<HttpResponse<CollectMusicSpecialBean>> getMusicFavoriteSpecial(@Query("orderType") byte ordeyType,
                                                                        @Query("showStatus") int showStatus,
                                                                        @Query("bigTypeId") int bigTypeId);


    /**
     * Here bigTypeId precedes showStatus, the reverse of the music favorites call, though the
     * query keys are the same.
     */
    @GET("/library/favorite/user/all/video")
    Call<HttpResponse<CollectVideoBean>> getVideoFavorites(@Query("orderType") byte orderType,
                                                           @Query("bigTypeId") String bigTypeId,
                                                           @Query("showStatus") int showStatus);

    /**
     * Shares the filter keys with getVideoFavorites and removes every match.
     */
    @POST("/library/favorite/user/del/video/all")
    Call<ResponseBody> deleteVideoFavorites(@Query("bigTypeId") String bigTypeId,
                                            @Query("showStatus") int showStatus);
    /**
     * Like the other removal calls, the book ids are passed as one pre-built string.
     */
    @POST("/library/favorite/user/del/book/any")
    Call<ResponseBody> deleteBookFavorites(@Query("bookIds") String bookIds);

    /**
     * Video type ids and music type ids are passed as two separate strings; either may be null and
     * is then left out.
     */
    @POST("/library/favorite/user/del/type/any")
    Call<ResponseBody> deleteTypeFavorites(@Query("videoTypeIds") String videoTypeIds,
                                           @Query("musicTypeIds") String musicTypeIds);

    /**
     * Posts to the same path as deleteMusicFavoritesAny but sends musicVideoIds and videoIds
     * instead of musicIds.
     */
    @POST("/library/favorite/user/del/music/any")
    Call<ResponseBody> deleteMusicAndVideoFavorites(@Query("musicVideoIds") String musicVideoIds,
                                           @Query("videoIds") String videoIds);

    /**
     * The query key is sent exactly as written, BookType, while deleteLevelBookFavorites sends
     * bookType; query keys are matched as literal text.
     */
    @GET("/library/favorite/user/all/levelReadBook")
    Call<HttpResponse<List<CollectLevelBean>>> getLevelBookFavorites(@Query("orderType") byte orderType,
                                                           @Query("BookType") String bookType);
    /**
     * Removes level-reading book favorites selected only by bookType.
     */
    @POST("/library/favorite/user/del/book/level")
    Call<ResponseBody> deleteLevelBookFavorites(@Query("bookType") String bookType);


    // *****************************************************************************************
    //                                      SEARCH
    // *****************************************************************************************

    @GET("/solr/init/showSearchHistory")
    Call<HttpResponse<List<SearchHistoryBean>>> getSearchHistory();

    /**
     * page and rows set the paging of the search, and queryStatus is passed through as an int; the
     * results are parsed into SearchResultBean.
     */
    @GET("/solr/init/search")
    Call<HttpResponse<List<SearchResultBean>>> searchResults(@Query("query") String query,
                                                             @Query("page") int page,
                                                             @Query("rows") int rows,
                                                             @Query("queryStatus") int queryStatus);

    /**
     * Same path and parameters as searchResults, but it returns the raw ResponseBody, so the
     * caller parses the reply itself and must close the body.
     */
    @GET("/solr/init/search")
    Call<ResponseBody> searchSolr(@Query("query") String query,
                                  @Query("page") int page,
                                  @Query("rows") int rows,
                                  @Query("queryStatus") int queryStatus);
}
