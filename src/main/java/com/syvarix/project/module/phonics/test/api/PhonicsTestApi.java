/*
 * Declares a Retrofit GET call to the phonics new-test endpoint, which returns a wrapped list of
 * TestBean items.
 */
package com.syvarix.project.module.phonics.test.api;

import com.syvarix.project.module.phonics.test.TestBean;
import com.syvarix.project.utils.retrofit.HttpResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PhonicsTestApi {
    /**
     * 拼读能力测验
     */
    @GET("/api/phonics/newTest")
    Call<HttpResponse<List<TestBean>>> fetchNewTest();
}
