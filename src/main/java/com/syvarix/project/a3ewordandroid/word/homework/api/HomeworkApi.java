/*
 * Declares the homework and vocabulary endpoints as a Retrofit service. Each method maps to one
 * HTTP call: its URL template is filled from the @Path arguments and extended by the @Query
 * arguments, and the method returns an unexecuted Call that the caller must execute or enqueue.
 * Most replies are decoded into HttpResponse wrapping a typed payload, while deleteComment and
 * createHomework return the raw ResponseBody. createHomework sends form-encoded fields, while
 * updateHomework and postComment send a JSON RequestBody that the caller builds. Several paths are
 * shared by two methods that differ only in the bean type they decode the reply into.
 */
package com.syvarix.project.a3ewordandroid.word.homework.api;

import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.word.homework.bean.AssignCommObj;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookDetailBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookInfo;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookTypeBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ClassInfoBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.HomeworkCompliteDetail;
import com.syvarix.project.a3ewordandroid.word.homework.bean.HomeworkListBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.JoinClassBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ReceiveHomeworkBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.TestWordBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.WordsHomeResultObj;
import com.syvarix.project.a3ewordandroid.word.learn.bean.ClassLevelBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.LevelBean;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Path placeholders are bound by the annotation key, not by the Java parameter name: in
 * getAssignComments the argument named signId fills {objectId} and userId fills {homeworkId}. The
 * comment path is shared by getAssignComments and getAssignCommentsWithClasses,
 * /vocabulary/bookLevel by getClassLevels and getLevels, and /vocabulary/words/{bookId} by
 * getBookDetail and getErrorWordBookDetail. updateHomework's path has no leading slash, so
 * Retrofit resolves it against the base URL's path, while the paths with a leading slash start at
 * the host root. A raw ResponseBody reply must be closed by the caller to release its connection.
 * expandWords declares a raw HttpResponse, so its payload has no declared type.
 */
public interface HomeworkApi {

    // 获取用户的班级
    @GET("/vocabulary/userClasses")
    Call<HttpResponse<List<JoinClassBean>>> getJoinedClasses();

    //获取级别对应的书籍类型
    @GET("/vocabulary/parentBook/{level}")
    Call<HttpResponse<List<BookTypeBean>>> getParentBooks(@Path("level")int level);

    /**
     * 获取点评列表
     */
    @GET("/vocabulary/comment/{toObject}/{objectId}/{homeworkId}")
    Call<HttpResponse<List<AssignCommObj>>> getAssignComments(@Path("toObject") int type,
                                                              @Path("objectId") String signId,
                                                              @Path("homeworkId") String userId
    );

    /**
     * 获取点评列表，附带 showClasses 查询参数
     */
    @GET("/vocabulary/comment/{toObject}/{objectId}/{homeworkId}")
    Call<HttpResponse<List<AssignCommObj>>> getAssignCommentsWithClasses(@Path("toObject") int type,
                                                              @Path("objectId") String signId,
                                                              @Path("homeworkId") String userId,
                                                              @Query("showClasses") int showClasses
    );


    /**
     * 删除一条评论
     */
    @DELETE("/vocabulary/comment/{commentId}")
    Call<ResponseBody> deleteComment(@Path("commentId")long commentId);


    /**
     * 获取老师对应的班级
     */
    @GET("/vocabulary/classes/{teacherId}")
    Call<HttpResponse<ClassInfoBean>> getTeacherClasses(@Path("teacherId")String teacherId);

    /**
     * 获取对应的作业列表
     */
    @GET("/vocabulary/homeworkClassBrief/{homeworkStatus}")
    Call<HttpResponse<List<HomeworkListBean>>> getHomeworkListByStatus(@Path("homeworkStatus")String homeworkStatus, @Query("classesId") String classesId);

    /**
     * 创建作业
     * @param creatorId：            创建者id
     * @param homeworkDescription：  作业描述
     * @param homeworkType：         作业类型
     * @param studyType：            学习类型
     * @param homeworkWords：        单词id列表
     * @param classesIds：           班级id列表
     * @param homeworkStartTime：    作业开始时间
     * @param homeworkEndTime：      作业结束时间
     * @param homeworkPlatformType：  平台类型
     * @param homeworkContent：      作业内容
     */
    @FormUrlEncoded
    @POST("/vocabulary/homework/")
    Call<ResponseBody> createHomework(@Field("creatorId") String creatorId,
                                      @Field("homeworkDescription") String homeworkDescription,
                                      @Field("homeworkType") String homeworkType,
                                      @Field("studyType") String studyType,
                                      @Field("homeworkWords") String homeworkWords,
                                      @Field("classesIds") String classesIds,
                                      @Field("homeworkStartTime") String homeworkStartTime,
                                      @Field("homeworkEndTime") String homeworkEndTime,
                                      @Field("homeworkPlatformType") String homeworkPlatformType,
                                      @Field("homeworkContent") String homeworkContent);

    /**
     * 更新作业
     */
    @PUT("vocabulary/homework")
    @Headers("Content-Type: application/json")
    Call<HttpResponse<String>> updateHomework(@Body RequestBody body);


    /**
     * 获取等级列表
     */
    @GET("/vocabulary/bookLevel")
    Call<HttpResponse<List<ClassLevelBean>>> getClassLevels();

    /**
     * 获取书籍信息
     */
    @GET("/vocabulary/books/{parentId}")
    Call<HttpResponse<BookInfo>> getBookInfo(@Path("parentId")int parentBookId);

    /**
     * 获取作业中所需要用到的单词
     */
    @GET("/vocabulary/wordsQuestions")
    Call<HttpResponse<List<TestWordBean>>> getTestWords(@Query("wordIds")String wordIds);

    @GET("/vocabulary/homeworkbrief/{homeworkStatus}")
    Call<HttpResponse<List<ReceiveHomeworkBean>>> getReceivedHomeworks(@Path("homeworkStatus") String homeworkStatus, @Query("classesId")String classId);


    /**
     * 提交点评
     * @param body application json
     */
    @Headers("Content-Type: application/json")
    @POST("/vocabulary/comment")
    Call<HttpResponse<AssignCommObj>> postComment(@Body RequestBody body);

    /**
     * 获取等级列表
     */
    @GET("/vocabulary/bookLevel")
    Call<HttpResponse<List<LevelBean>>> getLevels();

    /**
     * 获取书对应的单词
     */
    @GET("/vocabulary/words/{bookId}")
    Call<HttpResponse<BookDetailBean>> getBookDetail(@Path("bookId")int bookId);

    /**
     * 获取作业完成情况
     */
    @GET("/vocabulary/homeworkClassDetail/{homeworkId}")
    Call<HttpResponse<HomeworkCompliteDetail>> getHomeworkDetail(@Path("homeworkId") String homeworkId);

    /**
     * 获取作业详情结果
     */
    @GET("/vocabulary/homeworkResult/{homeworkId}/{studentId}")
    Call<HttpResponse<WordsHomeResultObj>> getHomeworkResult(@Path("homeworkId") String homeworkId, @Path("studentId") String studentId);

    /**
     * 获取书中单词的信息
     */
    @GET("/vocabulary/words/{bookId}")
    Call<HttpResponse<com.syvarix.project.a3ewordandroid.word.errorword.bean.BookInfo>> getErrorWordBookDetail(@Path("bookId")int bookId);

    /**
     * 单词拓展资料
     * @param wordId    单词Id
     */
    @POST("/vocabulary/expandWordsData/{wordId}")
    Call<HttpResponse> expandWords(@Path("wordId") String wordId);
}
