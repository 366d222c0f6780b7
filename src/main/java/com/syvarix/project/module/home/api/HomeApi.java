/*
 * Declares the Retrofit endpoints of the home module, one method per HTTP call. Each method on the
 * proxy from RetrofitClient.createService returns an unstarted Call that the caller enqueues, as
 * ApplyForInfoActivity does with getTeacherNoticeInfos and auditApplyInfo. Paths with a leading
 * slash resolve against the host root, and paths without one against the base URL's path. Every
 * argument except the multipart part and the JSON body is sent as a URL query parameter, POST
 * requests included. ResponseBody results leave parsing to the caller, while HttpResponse<T>
 * results rely on the client's converter.
 */
package com.syvarix.project.module.home.api;

import com.syvarix.project.module.home.bean.ECoinInfoBean;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.module.home.bean.MyClassStudent;
import com.syvarix.project.module.home.bean.MyClassTeacher;
import com.syvarix.project.module.home.bean.ResultBean;
import com.syvarix.project.module.home.bean.SignBean;
import com.syvarix.project.module.home.bean.StatisticsSignBean;
import com.syvarix.project.module.home.bean.VersionBean;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.utils.retrofit.HttpResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * @Description: 首页请求
 */
public interface HomeApi {

    /**
     * No leading slash, so this path is appended to the base URL's path instead of replacing it;
     * the raw body is parsed by the caller.
     */
    @GET("user/basicInfo")
    Call<ResponseBody> getBasicInfo();

    /**
     * shareType goes in the query string even though this is a POST; the reply is converted into
     * HttpResponse<String>.
     */
    @POST("/user/shareToQQWeixinWeiboNotify")
    Call<HttpResponse<String>> notifyShare( @Query("shareType") int shareType);

    /**
     * Both ids are ints here, while closeNotice takes its noticeInfoId as a long.
     */
    @POST("/notice/inviteinfo")
    Call<ResponseBody> getInviteInfo(@Query("noticeInfoId") int noticeInfoId, @Query("type") int type);

    /**
     * The payload is unwrapped into a List<ResultBean>; startTime and endTime are sent as given,
     * so their format is up to the caller.
     */
    @GET("/vocabulary/ketangGrade")
    Call<HttpResponse<List<ResultBean>>> getKetangGrade(@Query("homeworkType") int homeworkType, @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * Relative path, resolved under the base URL's path like basicInfo.
     */
    @POST("notice/close")
    Call<ResponseBody> closeNotice(@Query("noticeInfoId") long noticeInfoId);

    /**
     * content travels in the URL, so Retrofit URL-encodes it and its length is bounded by URL
     * limits rather than a body.
     */
    @POST("/notice/invite")
    Call<ResponseBody> sendNoticeInvite(@Query("classId") long classId, @Query("receiverId") long receiverId, @Query("receiverPlatformType") int receiverPlatformType, @Query("content") String content);

    /**
     * classId is boxed; Retrofit leaves out a query parameter whose value is null.
     */
    @POST("/notice/class")
    Call<ResponseBody> sendClassNotice(@Query("classId") Long classId, @Query("content") String content);

    @POST("/user/bindWechat")
    Call<ResponseBody> bindWechat(@Query("unionId") String unionId);

    /**
     * ApplyForInfoActivity.audit passes the checked ids joined with commas, for example "5,8,9",
     * and type 1 or 0 from its two bottom buttons.
     */
    @POST("/notice/applyinfo")
    Call<ResponseBody> auditApplyInfo(@Query("noticeInfoIds") String noticeInfoId, @Query("type") int type);

    /**
     * 上报APP使用时长
     */
    @POST("/user/app/onlinetime")
    Call<HttpResponse<String>> reportOnlineTime(@Query("userId") String userId, @Query("platformType") int platformType, @Query("onLineTime") long onLineTime);

    /**
     * Both values are strings; the meaning of type is set by the server.
     */
    @POST("/sms/sendCode")
    Call<ResponseBody> sendSmsCode(@Query("mobile") String mobile, @Query("type") String type);

    @POST("/user/updateUserType")
    Call<ResponseBody> updateUserType(@Query("userType") String userType, @Query("uniqueId") String uniqueId, @Query("loginName") String loginName);

    /**
     * The Java parameter openId is sent under the query name uniqueId; only the annotation name
     * goes on the wire.
     */
    @POST("/user/OtherQuickRegist")
    Call<HttpResponse<String>> registerOtherQuick(@Query("uniqueId") String openId, @Query("authPlatformType") String authPlatformType, @Query("nickName") String nickName, @Query("headingUrl") String headingUrl);

    @Multipart
    @POST("/userimg/upload")
    Call<ResponseBody> uploadUserImage(@Part MultipartBody.Part body);

    /**
     * 获取历史积分列表
     */
    @GET("/api/myscore/list")
    Call<ResponseBody> getMyScoreList(@Query("beginTime") String beginTime,
                                      @Query("endTime") String endTime,
                                      @Query("unitType") String unitType,
                                      @Query("currentPage") String currentPage,
                                      @Query("pageSize") String pageSize);

    /**
     * 注册
     */
    @POST("/user/app/regist")
    Call<HttpResponse<String>> registerApp(@Query("loginName") String loginName, @Query("password") String password,
                                           @Query("grade") String grade, @Query("userType") String userType,
                                           @Query("checkCode") String checkCode, @Query("classes") String classes);

    /**
     * The caller builds the JSON RequestBody; the fixed headers label the request and the expected
     * reply as JSON. This path is also relative to the base URL.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("announce/content")
    Call<ResponseBody> postAnnounceContent(@Body RequestBody body);

    @GET("/user/isBindWechat")
    Call<ResponseBody> isBindWechat();

    /**
     * The id is a long, sent as a query parameter of this POST.
     */
    @POST("/announce/delAnnounce")
    Call<ResponseBody> deleteAnnounce(@Query("announceId") long announceId);

    @POST("/api/phonics/updateReadCount")
    Call<ResponseBody> updateReadCount(@Query("goodId") String goodId);

    @POST("/user/quickLoginOrRegist")
    Call<HttpResponse<String>> quickLoginOrRegister(@Query("loginName") String loginName, @Query("checkCode") String checkCode);

    /**
     * The Java parameter loginName is sent under the query name mobile.
     */
    @POST("/user/recoverPwd")
    Call<ResponseBody> recoverPassword(@Query("mobile") String loginName, @Query("checkCode") String checkCode, @Query("newPassword") String newPassword);

    /**
     * All four values, the password included, are sent as query parameters.
     */
    @POST("/user/bindMobile")
    Call<HttpResponse<String>> bindMobile(@Query("loginName") String loginName, @Query("password") String password, @Query("uniqueId") String uniqueId, @Query("checkCode") String checkCode);

    @POST("/user/dailySign")
    Call<ResponseBody> dailySign();

    /**
     * The reply is unwrapped into a list of LetterVoiceMainBean for the given goodsId.
     */
    @GET("/api/phonics/unit")
    Call<HttpResponse<List<LetterVoiceMainBean>>> getPhonicsUnits(@Query("goodsId") String goodsId);

    /**
     * Paging values are strings, as in the other list endpoints of this interface.
     */
    @GET("/announce/list")
    Call<ResponseBody> getAnnounceList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @POST("/user/updateLonginName")
    Call<HttpResponse<String>> updateLoginName(@Query("mobile") String mobile, @Query("checkCode") String checkCode, @Query("newPassword") String newPassword);

    /**
     * userId and platformType choose whose board to list; currentPage and pageSize page through
     * it.
     */
    @GET("/user/messageBoard/messageList")
    Call<ResponseBody> getMessageBoardList(@Query("userId") String userId, @Query("platformType") String platformType, @Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @GET("/api/phonics/goods")
    Call<HttpResponse<List<GoodsBean>>> getPhonicsGoods();

    @POST("/stuClsRelation/secedeFromClass")
    Call<ResponseBody> secedeFromClass(@Query("classId") String classId);

    /**
     * Relative path, unlike the teacher counterpart getTeacherNoticeInfos.
     */
    @GET("notice/user/infos")
    Call<ResponseBody> getUserNoticeInfos(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @POST("/class/updateClass")
    Call<ResponseBody> updateClass(@Query("classId") String classId, @Query("name") String name, @Query("classDesc") String classDesc);

    /**
     * searchKey and searchType are passed through unchanged, together with the paging pair.
     */
    @GET("/class/fetchClassList")
    Call<ResponseBody> fetchClassList(@Query("searchKey") String searchKey, @Query("searchType") String searchType, @Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @GET("/class/getClassList")
    Call<ResponseBody> getClassList();

    /**
     * The ids travel as one string parameter whose format is set by the caller.
     */
    @POST("/user/messageBoard/comment/dellist")
    Call<ResponseBody> deleteComments(@Query("commentIdListStr") String commentIdListStr);

    @GET("/announce/list/history")
    Call<ResponseBody> getAnnounceHistory(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    /**
     * Paged, scoped to classId, and unwrapped into a single MyClassTeacher.
     */
    @GET("/stuClsRelation/getMyClassTeacher")
    Call<HttpResponse<MyClassTeacher>> getMyClassTeacher(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize, @Query("classId") String classId);

    @GET("/stuClsRelation/getClassStudents")
    Call<ResponseBody> getClassStudents(@Query("classId") String classId, @Query("platformType") String platformType, @Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    /**
     * Shares its path with addVisitorHistory; the HTTP method alone tells reading from adding.
     */
    @GET("/user/msgBoard/visitorHistory")
    Call<ResponseBody> getVisitorHistory(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @GET("/user/getSysAnnounce")
    Call<ResponseBody> getSysAnnounce(@Query("announceNum") String announceNum);

    /**
     * POST on the same path as getVisitorHistory, with the visitor's target given by userId and
     * platformType.
     */
    @POST("/user/msgBoard/visitorHistory")
    Call<ResponseBody> addVisitorHistory(@Query("userId") String userId, @Query("platformType") String platformType);

    /**
     * Same shape as getMyClassKyStudent, and both unwrap into MyClassStudent.
     */
    @GET("/stuClsRelation/getMyClassKtStudent")
    Call<HttpResponse<MyClassStudent>> getMyClassKtStudent(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize, @Query("classId") String classId);

    /**
     * Four string parameters; deleteType is sent as given.
     */
    @POST("/stuClsRelation/delClassStudent")
    Call<ResponseBody> deleteClassStudent(@Query("classId") String classId, @Query("studentId") String studentId,
                                          @Query("platformType") String platformType, @Query("deleteType") String deleteType);

    @GET("/class/getPopularClass")
    Call<ResponseBody> getPopularClass();

    /**
     * The Java parameter date is sent under the query name time.
     */
    @GET("/user/getHistoryDailySignByTime")
    Call<HttpResponse<List<SignBean>>> getHistoryDailySignByTime(@Query("time") String date);

    /**
     * 获取粉丝列表
     */
    @GET("/user/fans")
    Call<ResponseBody> getFans(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @GET("/stuClsRelation/getMyClassKyStudent")
    Call<HttpResponse<MyClassStudent>> getMyClassKyStudent(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize, @Query("classId") String classId);

    @GET("/user/study/myAchievement")
    Call<ResponseBody> getMyAchievement();

    /**
     * Relative path shared with updateMessageBoardProperty; GET reads, POST writes.
     */
    @GET("user/messageBoard/property")
    Call<ResponseBody> getMessageBoardProperty(@Query("userId") String userId, @Query("platformType") String platformType);

    /**
     * Relative path, resolved under the base URL's path.
     */
    @GET("user/getUserInfo")
    Call<ResponseBody> getUserInfo(@Query("userId") String userId, @Query("userType") String userType, @Query("platformType") String platformType);

    @GET("/user/getHistoryDailySign")
    Call<ResponseBody> getHistoryDailySign();

    /**
     * isAgreed and slogan go in the query string of this POST.
     */
    @POST("user/messageBoard/property")
    Call<ResponseBody> updateMessageBoardProperty(@Query("isAgreed") String isAgreed, @Query("slogan") String slogan);

    @POST("/user/messageBoard/comment/add")
    Call<ResponseBody> addComment(@Query("userId") String userId, @Query("userPlatformType") String userPlatformType, @Query("comment") String comment);

    @GET("/user/ifTodaySigned")
    Call<ResponseBody> isTodaySigned();

    @GET("/class/getMyJoinClassPageList")
    Call<ResponseBody> getMyJoinClassPageList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @POST("/user/followStatus")
    Call<ResponseBody> updateFollowStatus(@Query("userId") String userId, @Query("platformType") String platformType, @Query("operationType") String operationType);

    /**
     * Takes no parameters; the reply is unwrapped into a VersionBean.
     */
    @GET("/app/version/android")
    Call<HttpResponse<VersionBean>> getAndroidVersion();

    @GET("/class/getClassAllPageList")
    Call<ResponseBody> getClassAllPageList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @GET("/user/getFreeECoinRule")
    Call<HttpResponse<ECoinInfoBean>> getFreeECoinRule();

    @POST("/class/createClass")
    Call<ResponseBody> createClass(@Query("name") String name, @Query("classDesc") String classDesc);

    @GET("/user/getStatisticsSign")
    Call<HttpResponse<StatisticsSignBean>> getStatisticsSign();

    @GET("/user/myClasses/popularityList")
    Call<ResponseBody> getPopularityList(@Query("classId") String classId, @Query("classPlatformType") String classPlatformType);

    @POST("/class/dissolveClass")
    Call<ResponseBody> dissolveClass(@Query("classId") String classId, @Query("platformType") String platformType);

    /**
     * ApplyForInfoActivity calls this with its page number as a string and pageSize "10"; its
     * callback reads the array under the "list" key of the reply.
     */
    @GET("/notice/teacher/infos")
    Call<ResponseBody> getTeacherNoticeInfos(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @GET("/stuClsRelation/fetchMyKtTeacherList")
    Call<ResponseBody> getMyKtTeacherList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @GET("/stuClsRelation/fetchKtSchoolmateList")
    Call<ResponseBody> getKtSchoolmateList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @GET("/stuClsRelation/fetchMyKyTeacher")
    Call<ResponseBody> getMyKyTeacher(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @GET("/stuClsRelation/fetchKySchoolmateList")
    Call<ResponseBody> getKySchoolmateList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    @GET("/user/msgBoard/ownerInfo")
    Call<ResponseBody> getMessageBoardOwnerInfo(@Query("userId") String userId, @Query("userPlatformType") String userPlatformType);

    /**
     * userId and platformType are both sent as strings, as in the other user-scoped queries.
     */
    @GET("/class/getValidClassList")
    Call<ResponseBody> getValidClassList(@Query("userId") String userId, @Query("platformType") String platformType);
}
