/*
 * Declares Retrofit calls that fetch mistake lists grouped by book. Both calls use the same path
 * template, with mistakeType filled into the URL. They differ only in the element type the
 * response body is read into, one for listening books and one for test books.
 */
package com.syvarix.project.a3ewordandroid.word.errorword.api;

import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.word.errorword.bean.ErrorListenBookInfo;
import com.syvarix.project.a3ewordandroid.word.errorword.bean.ErrorTestBookInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ErrorWordApi {

    @GET("/vocabulary/mistakes/{mistakeType}")
    Call<HttpResponse<List<ErrorListenBookInfo>>> getListenErrorWords(@Path("mistakeType") String mistakeType);

    /**
     * This is the same endpoint as above. The caller must pick the method whose result type
     * matches the mistakeType it passes.
     */
    @GET("/vocabulary/mistakes/{mistakeType}")
    Call<HttpResponse<List<ErrorTestBookInfo>>> getTestErrorWords(@Path("mistakeType") String mistakeType);



}
