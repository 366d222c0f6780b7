/*
 * Declares the Retrofit endpoints used by the phonics screens. Each method returns a Call that the
 * caller enqueues, and every argument is sent as a query parameter, POST requests included. Most
 * replies are parsed into HttpResponse wrappers. The login and file-download calls return the raw
 * ResponseBody, and the token refresh parses straight into Token. downloadZip takes a complete URL
 * through @Url and streams the body instead of buffering it.
 */
package com.syvarix.project.module.phonics.base.model;

import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.widget.Token;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Paths that start with "/" resolve against the host root, not the base URL's path, under
     * Retrofit's URL rules.
     */
    @GET("/user/study/isfirst")
    Call<HttpResponse<Integer>> getIsFirstStatus(@Query("model") String phonicsModelName, @Query("unit") String studyName, @Query("question") String questionName);

    /**
     * ConsonantTeachActivity sends practice seconds as time, and sends 1 or 0 as ecoin depending
     * on whether practice passed 15 seconds.
     */
    @POST("/api/phonics/teach/passed")
    Call<HttpResponse<String>> uploadTeachResult(@Query("goodsId") String goodsId, @Query("unitId") String unitId,
                                                 @Query("time") String practiceTime, @Query("ecoin") String ecoin,
                                                 @Query("homeworkId") String homeworkId);

    /**
     * All counts and times are passed as strings, so callers must format numbers themselves.
     */
    @POST("/api/phonics/play/passed")
    Call<HttpResponse<String >> uploadPlayResult(@Query("goodsId") String goodsId, @Query("unitId") String unitId,
                                                 @Query("num") String num, @Query("time") String time,
                                                 @Query("ecoin") String ecoin, @Query("homeworkId") String homeworkId);

    /**
     * Returns the playable items for one chapter, unit and question; the query keys go out exactly
     * as written.
     */
    @GET("/api/phonics/test/list")
    Call<HttpResponse<ArrayList<LetterVoicePlayBean>>> getTestList(@Query("chapter") String chapter, @Query("unit") String unit,
                                                                   @Query("qustion") String qustion);

    /**
     * Must be enqueued like the other calls; nothing here runs the request.
     */
    @POST("/api/phonics/unitTestScore")
    Call<HttpResponse<String>> uploadTestResult(@Query("goodsId") String goodsId, @Query("unitId") String unitId, @Query("score") String score,
                                                @Query("num") String num, @Query("time") String time, @Query("homeworkId") String homeworkId);

    /**
     * ConsonantTeachActivity calls this with "teach" every five minutes while the screen is
     * resumed.
     */
    @POST("/api/phonics/addtime")
    Call<HttpResponse<String>> uploadPlayTime(@Query("type") String type);

    /** 登录 */
    @POST("api/auth/app/login")
    Call<ResponseBody> login(@Query("username") String username, @Query("password") String password,
                             @Query("loginType") String loginType, @Query("browser") String browser, @Query("uniqueId") String uniqueId);

    /** 刷新 token */
    @GET("api/auth/token")
    Call<Token> refreshToken();

    /** 游客登录 */
    @POST("/user/ios/login")
    Call<HttpResponse<Token>> visitorToken(@Query("mac") String mac, @Query("username") String username,
                                                  @Query("password") String password);

    /** 文件下载 */
    @Streaming
    @GET
    Call<ResponseBody> downloadZip(@Url String url);

}
