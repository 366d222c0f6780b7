/*
 * Declares the HTTP endpoints the letter-voice screens call, as a Retrofit service. Each method
 * issues a GET with its arguments as query parameters and returns a Call that does nothing until
 * it is executed or enqueued. Four methods unwrap the body into an HttpResponse holding a typed
 * payload. getTestList returns the raw ResponseBody, so its caller must parse the body itself.
 */
package com.syvarix.project.module.phonics.lettervoice.api;

import com.syvarix.project.module.phonics.base.bean.HomeworkDetailBean;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Query keys are sent exactly as spelled in the annotations, so renaming a Java parameter changes
 * nothing on the wire.
 */
public interface LetterVoiceApi {

    //单元详情
    @GET("/api/phonics/unitdetail")
    Call<HttpResponse<JsonObject>> getUnitDetail(@Query("goodsId") String goodsId, @Query("unitId") String unitId);

    //播放接口
    @GET("/api/phonics/play/list")
    Call<HttpResponse<ArrayList<LetterVoicePlayBean>>> getPlayList(@Query("chapter") String chapter,
            @Query("unit") String unit, @Query("qustion") String qustion);

    //测试接口
    @GET("/api/phonics/test/list")
    Call<ResponseBody> getTestList(@Query("chapter") String chapter, @Query("unit") String unit,
            @Query("qustion") String qustion);

    //判断接口
    @GET("/user/study/isfirst")
    Call<HttpResponse<String>> isFirstStudy(@Query("model") String model, @Query("unit") String unit,
            @Query("question") String question);

    //作业详情
    @GET("/api/homework/list/detail")
    Call<HttpResponse<HomeworkDetailBean>> getHomeworkDetail(@Query("homeworkId") String homeworkId,
            @Query("userId") String userId, @Query("unitId") String unitId, @Query("platform") String Platform);
}
