/*
 * Declares the vocabulary HTTP endpoints as a Retrofit interface: each method returns a Call that
 * does nothing until the caller executes or enqueues it. Most replies are wrapped in HttpResponse
 * with a typed payload. A few return a raw ResponseBody, which the caller must parse and close.
 * Paths that start with "/" resolve against the host root and drop any path in the base URL, while
 * paths without it, such as "vocabulary/plan/", are appended to the base URL's path. Form
 * endpoints send @Field values as a form body, JSON endpoints take a prebuilt RequestBody, and the
 * rest pass values through @Path or @Query.
 */
package com.syvarix.project.a3ewordandroid.word.learn.api;

import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TeachTestResultBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.WordBagBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.BookInfoUpdata;
import com.syvarix.project.a3ewordandroid.word.learn.bean.DailySentenceBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.HomeworkWords;
import com.syvarix.project.a3ewordandroid.word.learn.bean.LearnPlanBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.ListenResultBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PlanWords;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PostReadBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnStatusBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordPlanBean;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordUseStatus;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.ErrorWordBean;
import com.syvarix.project.a3ewordandroid.word.statistical.bean.LearnWordDetail;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LearnService {

  /**
   * 获取当前选中的课本及学习进度
   */
  @GET("/vocabulary/planHomePage")
  Call<HttpResponse<LearnPlanBean>> fetchLearnPlan();

  /**
   * There is no leading slash, so this path keeps the base URL's path prefix. The trailing slash
   * is sent as written.
   */
  @GET("vocabulary/plan/")
  Call<HttpResponse<List<WordPlanBean>>> fetchWordPlans();

  @GET("/vocabulary/books/{gradeId}")
  Call<HttpResponse<BookInfoUpdata>> fetchBookInfo(@Path("gradeId") String gradeId);

  /**
   * Returns the raw ResponseBody rather than HttpResponse, so the caller reads and closes the body
   * itself. The int planId is the same type as WordsPlanModelBean.wordsPlanId.
   */
  @PUT("/vocabulary/activatPlan/{planId}")
  Call<ResponseBody> activatePlan(@Path("planId") int planId);

  /**
   * The form fields are all strings except wordsPlanId, so callers holding int counts from
   * LearnPlanBean must convert them, for example dailyWordsCount 20 becomes "20".
   */
  @FormUrlEncoded
  @PUT("/vocabulary/plan")
  Call<ResponseBody> updatePlan(@Field("studyType") String studyType, @Field("wordsPlanId") int wordsPlanId,
                                @Field("dailyWordsCount") String dailyWordsCount, @Field("planEndTime") String planEndTime,
                                @Field("planWords") String planWords);

  /**
   * Both values are placed into path segments in order, for example planId 5 and type "A" give
   * vocabulary/planAdjust/5/A.
   */
  @GET("vocabulary/planAdjust/{planId}/{studyType}")
  Call<HttpResponse<String>> adjustPlan(@Path("planId") int planId, @Path("studyType") String studyType);

  /**
   * Like updatePlan, this sends a form body, but it carries planStartTime and planPlatformType and
   * no plan id; planPlatformType is an int in WordsPlanModelBean but a String here.
   */
  @FormUrlEncoded
  @POST("/vocabulary/plan")
  Call<ResponseBody> createPlan(@Field("studyType") String studyType, @Field("dailyWordsCount") String dailyWordsCount,
                                @Field("planStartTime") String planStartTime, @Field("planEndTime") String planEndTime,
                                @Field("planPlatformType") String planPlatformType, @Field("planWords") String planWords);

  /**
   * HttpResponse has no type argument here, so any payload arrives untyped; only the status fields
   * are usable without casting.
   */
  @POST("/vocabulary/wordsCardsData/{wordId}")
  Call<HttpResponse> postWordCardData(@Path("wordId") String wordId);

  /**
   * Uses the same URL template as fetchListenResult but deserializes into TeachTestResultBean, so
   * the choice of method decides how one server reply is read.
   */
  @GET("/vocabulary/homeworkResult/{homeworkId}/{studentId}")
  Call<HttpResponse<TeachTestResultBean>> fetchTeachTestResult(@Path("homeworkId") String homeworkId, @Path("studentId") String studentId);

  @GET("/vocabulary/ebbinghaus")
  Call<HttpResponse<List<LearnWordDetail>>> fetchEbbinghausDetails();

  /**
   * 进入复习模式
   */
  @GET("/vocabulary/review")
  Call<HttpResponse<String>> fetchReview();

  /**
   * 获取复习单词
   */
  @GET("/vocabulary/reviewWords")
  Call<HttpResponse<List<String>>> fetchReviewWords();

  /**
   * 根据书本Ids 获取生词和已学单词数量
   *
   * @param bookIds
   */
  @GET("vocabulary/wordsbag/")
  Call<HttpResponse<List<WordBagBean>>> fetchWordBags(@Query("bookIds") String bookIds);

  /**
   * Retrofit URL-encodes the query value and appends it as ?searchWords=...; a null argument
   * leaves the parameter out.
   */
  @GET("/vocabulary/searchLevelBook")
  Call<HttpResponse<PostReadBean>> searchLevelBook(@Query("searchWords") String searchWords);

  /**
   * Returns a list even though it takes a single wordId string, and uses the same WordCardBean
   * element type as fetchWordCards and fetchWordCardContent.
   */
  @GET("/vocabulary/wordData/")
  Call<HttpResponse<List<WordCardBean>>> fetchWordData(@Query("wordId") String wordId);

  /**
   * A POST with no body: the homework id in the path is the only input.
   */
  @POST("/vocabulary/learningHomework/{homeworkId}")
  Call<HttpResponse> startLearningHomework(@Path("homeworkId") String homeworkId);

  /**
   * 根据单词内容，获取单词卡
   *
   * @param wordContent
   */
  @GET("/vocabulary/wordCardContent/")
  Call<HttpResponse<List<WordCardBean>>> fetchWordCardContent(@Query("wordContent") String wordContent);

  /**
   * 根据ids获取单词简介
   */
  @GET("/vocabulary/wordsBrief/")
  Call<HttpResponse<List<ErrorWordBean>>> fetchWordsBrief(@Query("wordIds") String wordIds);

  /**
   * Both query values are strings; homeworkStartTime matches the string field of HomeworkWords,
   * which fetchHomework returns.
   */
  @GET("/vocabulary/wordsCards")
  Call<HttpResponse<List<WordCardBean>>> fetchWordCards(@Query("wordIds") String wordIds, @Query("homeworkStartTime") String homeworkStartTime);

  /**
   * 获取作业单词
   */
  @GET("/vocabulary/homework/{homeworkId}")
  Call<HttpResponse<HomeworkWords>> fetchHomework(@Path("homeworkId") String homeworkId);

  /**
   * 获取听写结果
   *
   * @param dictationId 听写ID
   */
  @GET("/vocabulary/dictationHomework/{dictationId}")
  Call<HttpResponse<ListenResultBean>> fetchDictationResult(@Path("dictationId") String dictationId);

  /**
   * 上传听写结果
   */
  @Headers({"Content-Type: application/json"})
  @POST("vocabulary/dictationHomework")
  Call<HttpResponse<String>> createDictationHomework(@Body RequestBody requestBody);

  /**
   * 获取听写结果
   *
   * @param wordHomeworkId 作业ID
   */
  @GET("/vocabulary/homeworkResult/{homeworkId}/{studentId}")
  Call<HttpResponse<ListenResultBean>> fetchListenResult(@Path("homeworkId") String wordHomeworkId, @Path("studentId") String studentId);

  /**
   * 设置听写错词
   */
  @PUT("vocabulary/dictationMistake")
  Call<HttpResponse<String>> updateDictationMistake(@Query("correctWords") String correctWords);

  /**
   * Takes no parameters and reads WordUseStatus from the pay bean package.
   */
  @GET("/vocabulary/probation")
  Call<HttpResponse<WordUseStatus>> fetchWordUseStatus();

  /**
   * Like fetchWordPlans, this path has no leading slash and so resolves under the base URL's path.
   */
  @GET("vocabulary/dailySentence/")
  Call<HttpResponse<DailySentenceBean>> fetchDailySentence();

  /**
   * 获取今日作业和作业完成的状态
   */
  @GET("/vocabulary/homeworkMessage")
  Call<HttpResponse<String>> fetchHomeworkMessage();

  /**
   * 获取计划单词
   *
   * @param planId 单词计划ID
   */
  @GET("/vocabulary/plan/{planId}")
  Call<HttpResponse<PlanWords>> fetchPlan(@Path("planId") String planId);

  /**
   * 上传学习时长
   */
  @GET("/user/vocabulary/uploadStudyTime")
  Call<HttpResponse> uploadStudyTime(@Query("studyTime") long studyTime);

  /**
   * 上传闯关习题结果
   */
  @Headers("Content-Type: application/json")
  @POST("/vocabulary/exerciseLearningData")
  Call<HttpResponse<String>> uploadExerciseData(@Body RequestBody exerciseResult);

  /**
   * 获取分享内容
   */
  @GET("vocabulary/shareData/")
  Call<HttpResponse<LearnStatusBean>> fetchShareData();
}
