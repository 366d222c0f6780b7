/*
 * Declares the Retrofit endpoints used by the study-statistics screens; each method returns an
 * unexecuted Call whose body is wrapped in HttpResponse, so callers must enqueue or execute it
 * themselves. Paths that start with a slash resolve from the host root, while the daily-sentence
 * path has none and resolves relative to the base URL's path.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.api;

import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.word.learn.bean.DailySentenceBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.ErrorWordBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnStatusBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnWordDetail;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.RankBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StatisticsApi {
    @GET("/vocabulary/studyAnalysis/")
    Call<HttpResponse<LearnStatusBean>> getStudyAnalysis();

    /**
     * The int type is substituted into the last path segment, so each value selects a different
     * board from the same endpoint.
     */
    @GET("/vocabulary/billboard/{type}")
    Call<HttpResponse<RankBean>> getBillboard(@Path("type")int type);

    /**
     * All ids travel in one wordIds query parameter as a single string, so the caller must join
     * them itself.
     */
    @GET("/vocabulary/wordsBrief/")
    Call<HttpResponse<List<ErrorWordBean>>> getWordsBrief(@Query("wordIds") String wordIds);

    /**
     * 艾宾浩斯曲线
     * @return
     */
    @GET("/vocabulary/ebbinghaus")
    Call<HttpResponse<List<LearnWordDetail>>> getEbbinghausWords();

    /**
     * 每日一句接口
     * @return
     */
    @GET("vocabulary/dailySentence/")
    Call<HttpResponse<DailySentenceBean>> getDailySentence();
}
