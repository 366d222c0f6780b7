/*
 * Declares, as a Retrofit interface, the level-reading server endpoints for books, favorites,
 * reading records, scores and history. An implementation comes from RetrofitClient's
 * createService, and each method only builds a Call. Nothing is sent until the caller runs execute
 * or enqueue on that Call, and each Call can run once. Most responses are wrapped in HttpResponse
 * with the payload type as its parameter, while getEngineType returns the raw ResponseBody for the
 * caller to read.
 */
package com.syvarix.project.module.funlevelreading.model;

import com.syvarix.project.module.funlevelreading.bean.BookDetailBean;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;
import com.syvarix.project.module.funlevelreading.bean.HistoryListBean;
import com.syvarix.project.module.funlevelreading.bean.HistoryUnitListBean;
import com.syvarix.project.utils.retrofit.HttpResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LevelReadingService {

    //收藏
    @POST("/levelRead/favorite/add")
    Call<HttpResponse<String>> userFavoriteBook(@Query("bookId") String bookId);

    //取消收藏
    @POST("/levelRead/favorite/del")
    Call<HttpResponse<String>> deleteFavoriteBook(@Query("bookId") String bookId);

    //附加信息-阅读数
    @POST("/levelRead/book/readCount")
    Call<HttpResponse<String>> addReadNum(@Query("bookId") String bookId);

    //判断用户收藏状态
    @POST("/user/followStatus")
    Call<HttpResponse<String>> followStatus(@Query("userId") String userId, @Query("platformType") String platformType,
                                            @Query("operationType") String operationType);
    //保存阅读记录
    @POST("/levelRead/book/saveRecordInfo")
    Call<HttpResponse<String>> saveRecordInfo(@Query("readUnits") String readUnits, @Query("uniqueNumber") String uniqueNumber,
                                              @Query("bookId") String bookId);

    //获取引擎状态
    @GET("/prog/interface/engineStatus.json")
    Call<ResponseBody> getEngineType();

    //获取书列表
    @GET("/new/levelRead/book/page")
    Call<HttpResponse<BookListBean>> getBookList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize,
                                                 @Query("bookType") String bookType, @Query("bookName") String bookName);

    //获取近期历史数据
    @GET("/levelRead/book/recents/page")
    Call<HttpResponse<List<BookListBean.BookBean>>> getRecentList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    //获取收藏列表
    @GET("/levelRead/favorite/page")
    Call<HttpResponse<BookListBean>> getFavoriteList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    //获取热门列表
    @GET("/levelRead/book/popular/page")
    Call<HttpResponse<BookListBean>> getPopularList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    //获取最新推出列表
    @GET("/levelRead/book/new/page")
    Call<HttpResponse<BookListBean>> getNewList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    //获取书详情
    @GET("/api/levelRead/app/detail")
    Call<HttpResponse<BookDetailBean>> getBookDetail(@Query("bookId") String bookId);

    //获取书segment列表
    @GET("/levelRead/book/unit/list")
    Call<HttpResponse<List<BookUnitBean>>> getBookUnitList(@Query("bookId") String bookId);

    //提交分数
    @POST("/api/levelRead/app/addScore")
    Call<HttpResponse<String>> submitScore(@Query("score") String score, @Query("soundUrl") String url,
                                           @Query("bookId") String bookId, @Query("bookType") String bookType,
                                           @Query("unitId") String unitId, @Query("homeWorkId") String homeWorkId);

    //提交阅读时间
    @POST("/api/levelRead/app/addDetail")
    Call<HttpResponse<String>> submitTime(@Query("time") String time, @Query("type") String type, @Query("bookId") String bookId);

    //获取历史统计
    @GET("/api/levelRead/app/historyScore")
    Call<HttpResponse<HistoryListBean>> getHistoryScore(@Query("bookId") String bookId, @Query("pageSize") String pageSiz,
                                                        @Query("currentPage") String currentPage);
    //获取历史某天的详细列表数据
    @GET("/api/levelRead/app/historyScore/detail")
    Call<HttpResponse<HistoryUnitListBean>> getHistoryScoreDetail(@Query("bookId") String bookId, @Query("days") String days,
                                                                  @Query("pageSize") String pageSize, @Query("currentPage") String currentPage);
}
