/*
 * Declares the Retrofit endpoints the homework module calls: listing homework, teacher review of
 * phonics and level-reading assignments, per-student details, comments, assigning homework and
 * score queries. Every method returns an unexecuted Call, which the caller must execute or
 * enqueue, and a Call can run only once unless it is cloned. Most responses are parsed into
 * HttpResponse wrapping a bean, but the two class-detail endpoints return a raw ResponseBody.
 * Paths that start with a slash resolve from the base URL's host root, while the two without one
 * resolve against the base URL's own path.
 */
package com.syvarix.project.module.homework.model;

import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.module.funlevelreading.bean.ScoreBean;
import com.syvarix.project.module.homework.bean.AchievementListBean;
import com.syvarix.project.module.homework.bean.GoodsBean;
import com.syvarix.project.module.homework.bean.LevelReadingAchievementBean;
import com.syvarix.project.module.homework.bean.StudentHomeworkListBean;
import com.syvarix.project.module.homework.bean.StudentLevelReadingDetailBean;
import com.syvarix.project.module.homework.bean.StudentPhonicDetailBean;
import com.syvarix.project.module.homework.bean.TeacherHomeworkListBean;
import com.syvarix.project.utils.retrofit.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeworkService {

    /**
     * Paging and class filters go out as query parameters, all typed as String, so callers convert
     * numbers themselves; Retrofit leaves out any query parameter whose argument is null.
     */
    @GET("/api/homework/list")
    Call<HttpResponse<StudentHomeworkListBean>> getHomeworkList(@Query("currentPage") String currentPage,
                                                                @Query("pageSize") String pageSize,
                                                                @Query("classId") String classId,
                                                                @Query("classPlatformType") String classPlatformType);

    @GET("/api/homework/class/getcomment")
    Call<HttpResponse<String>> getComment(@Query("homeworkId") String homeworkId,
                                          @Query("classId") String classId);

    /**
     * This takes the same four parameters as checkUpLevelReadList and returns the same
     * TeacherHomeworkListBean, so one list bean serves both homework kinds; only the path differs.
     */
    @GET("/hwph/list")
    Call<HttpResponse<TeacherHomeworkListBean>> checkUpPhonicList(@Query("classId") String classId,
                                                                  @Query("classPlatformType") String classPlatformType,
                                                                  @Query("pageSize") String pageSize,
                                                                  @Query("currentPage") String currentPage);

    /**
     * Adds homeworkId to the class and paging filters, and the result is paged like the list call
     * above.
     */
    @GET("/app/hwph/get")
    Call<HttpResponse<AchievementListBean>> checkUpPhonicDetail(@Query("homeworkId") String homeworkId,
                                                                @Query("classId") String classId,
                                                                @Query("classPlatformType") String classPlatformType,
                                                                @Query("pageSize") String pageSize,
                                                                @Query("currentPage") String currentPage);

    /**
     * Returns a list of StudentPhonicDetailBean for one user within one homework, selected by
     * homeworkId, platform and userId.
     */
    @GET("/api/homework/phunits/all")
    Call<HttpResponse<List<StudentPhonicDetailBean>>> getStudentPhonicDetail(@Query("homeworkId") String homeworkId,
                                                                             @Query("platform") String platform,
                                                                             @Query("userId") String userId);

    @GET("/homework/levelRead/page")
    Call<HttpResponse<TeacherHomeworkListBean>> checkUpLevelReadList(@Query("classId") String classId,
                                                                  @Query("classPlatformType") String classPlatformType,
                                                                  @Query("pageSize") String pageSize,
                                                                  @Query("currentPage") String currentPage);

    @GET("/app/homework/levelRead/checkAchievement")
    Call<HttpResponse<LevelReadingAchievementBean>> checkUpLevelReadDetail(@Query("homeworkId") String homeworkId,
                                                                  @Query("classId") String classId,
                                                                  @Query("classPlatformType") String classPlatformType,
                                                                  @Query("pageSize") String pageSize,
                                                                  @Query("currentPage") String currentPage);

    @GET("/app/homework/levelRead/studentunits/all")
    Call<HttpResponse<List<StudentLevelReadingDetailBean>>> getStudentLevelReadingDetail(@Query("homeworkId") String homeworkId,
                                                                             @Query("platform") String platform,
                                                                             @Query("userId") String userId);

    /**
     * Although this is a POST, every field, including the free-text comment and the sound URL, is
     * URL-encoded into the query string, so a long comment makes a long request URL.
     */
    @POST("/api/homework/person/comment")
    Call<HttpResponse<String>> postComment(@Query("homeworkId") String homeworkId,
                                           @Query("userId") String userId,
                                           @Query("unitType") String unitType,
                                           @Query("userType") String userType,
                                           @Query("id") String id,
                                           @Query("textComment") String textComment,
                                           @Query("soundCommentUrl") String soundCommentUrl,
                                           @Query("createTime") String createTime);

    /**
     * Takes no parameters and returns an ArrayList of GoodsBean rather than a List.
     */
    @GET("/phonics/list")
    Call<HttpResponse<ArrayList<GoodsBean>>> getUnitList();

    /**
     * The caller must serialize the assignment into the RequestBody itself; the declared headers
     * mark the exchange as JSON in both directions.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/hwph/add")
    Call<HttpResponse<String>> assignHomework(@Body RequestBody postObj);

    /**
     * The correction comment is sent as a query parameter alongside the homework and class
     * identifiers, not as a body.
     */
    @POST("/hwph/edit")
    Call<HttpResponse<String>> homeworkCorrecting(@Query("comment") String comment,
                                                  @Query("homeworkId") String homeworkId,
                                                  @Query("classId") String classId,
                                                  @Query("classPlatformType") String classPlatformType);


    /**
     * Each List<Integer> argument expands into repeated parameters, so unitIds [3, 7] sends
     * unitIds=3&unitIds=7; an empty list adds nothing and a null list is omitted.
     */
    @GET("/app/hwph/score")
    Call<HttpResponse<AchievementListBean>> queryPhonicAchievement(@Query("classId") String classId,
                                                                   @Query("classPlatformType") String classPlatformType,
                                                                   @Query("pageSize") String pageSize,
                                                                   @Query("currentPage") String currentPage,
                                                                   @Query("unitIds") List<Integer> unitIds,
                                                                   @Query("goodsIds") List<Integer> goodsIds,
                                                                   @Query("beginTime") String beginTime,
                                                                   @Query("endTime") String endTime);

    /**
     * Unlike the phonics query above, the level-reading filters travel as a JSON body that the
     * caller builds.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/app/homework/levelRead/queryAchievement")
    Call<HttpResponse<LevelReadingAchievementBean>> queryLevelReadAchievement(@Body RequestBody postObj);

    /**
     * Same JSON-body pattern as assignHomework, posted to the level-reading path.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/homework/levelRead/info")
    Call<HttpResponse<String>> assignLevelReadingHomework(@Body RequestBody postObj);

    /**
     * The path has no leading slash, so it is resolved relative to the base URL's path. The result
     * is a raw ResponseBody that the caller must parse and close.
     */
    @GET("app/homework/levelRead/levelreadclasshomeworkdetail")
    Call<ResponseBody> getClsReadUnitResult(@Query("classId") String classId,
                                            @Query("bookId") String bookId,
                                            @Query("beginDate") String beginDate,
                                            @Query("endDate") String endDate);

    /**
     * Mirrors getClsReadUnitResult with goodsId in place of bookId, and also uses a relative path
     * and a raw body.
     */
    @GET("app/hwph/classgoodshomeworkdetail")
    Call<ResponseBody> getClsMagicUnitResult(@Query("classId") String classId,
                                             @Query("goodsId") String goodsId,
                                             @Query("beginDate") String beginDate,
                                             @Query("endDate") String endDate);

    /**
     * Returns the nested BookListBean.BookBean type directly, filtered only by bookType.
     */
    @GET("/levelRead/book/wechat/list")
    Call<HttpResponse<List<BookListBean.BookBean>>> getBooksByType(@Query("bookType") String bookType);

    /**
     * This overload of getPhonicScore is told apart by its six parameters; its List arguments
     * expand into repeated query keys just as in queryPhonicAchievement.
     */
    @GET("/hwph/amm2")
    Call<HttpResponse<ScoreBean>> getPhonicScore(@Query("classPlatformType") String classPlatformType,
                                                 @Query("classId") String classId,
                                                 @Query("unitIds") List<Integer> unitIds,
                                                 @Query("goodsIds") List<Integer> goodsIds,
                                                 @Query("beginTime") String beginTime,
                                                 @Query("endTime") String endTime);

    /**
     * This three-parameter overload scores a single homework through a different path, but it
     * still parses into ScoreBean.
     */
    @GET("/hwph/amm")
    Call<HttpResponse<ScoreBean>> getPhonicScore(@Query("homeworkId") String homeworkId,
                                                 @Query("classId") String classId,
                                                 @Query("classPlatformType") String classPlatformType);
}
