/*
 * Declares the Retrofit endpoints for the phonics play and test lists; each call sends chapter,
 * unit and qustion as query parameters and gets an HttpResponse holding a list of beans.
 */
package com.syvarix.project.module.phonics.vowel.model;

import com.syvarix.project.module.phonics.vowel.bean.QuestionBean;
import com.syvarix.project.module.phonics.vowel.bean.VowelTestBean;
import com.syvarix.project.utils.retrofit.HttpResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VowelService {

    @GET("/api/phonics/play/list")
    Call<HttpResponse<List<QuestionBean>>> getPlayData(@Query("chapter") String chapter,
                                                       @Query("unit") String unit,
                                                       @Query("qustion") String qustion);
    /**
     * Takes the same query parameters as getPlayData, but uses a different path and returns
     * VowelTestBean elements.
     */
    @GET("/api/phonics/test/list")
    Call<HttpResponse<List<VowelTestBean>>> getTestData(@Query("chapter") String chapter,
                                                       @Query("unit") String unit,
                                                       @Query("qustion") String qustion);
}
