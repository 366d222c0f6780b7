/*
 * Declares the Retrofit GET requests for a unit's phonics test items and for its resource list,
 * each wrapped in HttpResponse. Callers execute or enqueue the returned Call themselves.
 */
package com.syvarix.project.module.phonics.letter.model;

import com.syvarix.project.module.phonics.letter.bean.LetterTestBean;
import com.syvarix.project.module.phonics.letter.bean.ResourceBean;
import com.syvarix.project.utils.retrofit.HttpResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LetterService {

    /**
     * The type argument is sent under the chapter key and the question argument under the qustion
     * key, exactly as spelled in the annotations.
     */
    @GET("api/phonics/test/list")
    Call<HttpResponse<List<LetterTestBean>>> getTestContent(@Query("chapter") String type,
                                                            @Query("unit") String unit,
                                                            @Query("qustion") String question);

    /**
     * chapter and unit are sent as the mNum and uNum query parameters.
     */
    @GET("api/phonics/resource/list")
    Call<HttpResponse<List<ResourceBean>>> getZipURL(@Query("mNum") String chapter, @Query("uNum") String unit);
}
