/*
 * Declares the Retrofit endpoints for the user's own space: reading and saving the profile,
 * rankings and achievements, password change, licence key activation, order creation, history,
 * detail and deletion, payment requests, account binding and logout. Each method only builds a
 * Call, and nothing is sent until the caller executes or enqueues it. Most replies come wrapped in
 * HttpResponse with a typed payload, but the Alipay request returns the raw body. Inputs travel as
 * query parameters, even on POST. The one exception is the JSON overload of createOrderId.
 */
package com.syvarix.project.module.myspace.model;

import com.syvarix.project.module.myspace.bean.IfClassmate;
import com.syvarix.project.module.myspace.bean.MyAchievementBean;
import com.syvarix.project.module.myspace.bean.OrderListDetail;
import com.syvarix.project.module.myspace.bean.PersonalInfoBean;
import com.syvarix.project.module.myspace.bean.PurchaseHistoryBean;
import com.syvarix.project.module.myspace.bean.RankingListBean;
import com.syvarix.project.module.myspace.bean.WeiXinPayBean;
import com.syvarix.project.utils.retrofit.HttpResponse;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MySpaceService {

    /***
     * 获取月度排行榜信息
     */
    @GET("/user/getAllMonthStudyHardList")
    Call<HttpResponse<RankingListBean>> getMonthRankingList();

    /***
     * 获取个人信息
     */
    @GET("/user/basicInfo")
    Call<HttpResponse<PersonalInfoBean>> getPersonalInfo();

    /**
     * Returns the unwrapped ResponseBody, unlike the other calls, so the caller has to read and
     * parse the payment payload itself.
     */
    @GET("/aliPay/appPay")
    Call<ResponseBody> getAliPay(@Query("orderCode")String orderCode);

    /**
     * Sends the order code and the order content as query parameters, and returns the payment
     * parameters parsed into WeiXinPayBean.
     */
    @GET("/order/wxpay/appPay")
    Call<HttpResponse<WeiXinPayBean>> getWeiXinPay(@Query("orderCode") String orderCode,
                                                   @Query("orderContent")String orderContent);

    /***
     * 保存个人信息
     */
    @POST("/user/basicInfo")
    Call<HttpResponse<String>> savePersonalInfo(@Query("nickName") String nickName,
                                                @Query("realName") String realName,
                                                @Query("gender") String gender,
                                                @Query("district") String district,
                                                @Query("tel") String tel,
                                                @Query("birthday") String birthday,
                                                @Query("school") String school,
                                                @Query("classes") String classes,
                                                @Query("email") String email,
                                                @Query("province") String province,
                                                @Query("city") String city,
                                                @Query("county") String county,
                                                @Query("headerImg") String headerImg,
                                                @Query("grade") String grade);
    /***
     * 获取用户成就
     */
    @GET("/user/study/myAchievement")
    Call<HttpResponse<MyAchievementBean>> getMyAchievement();


    /***
     * 修改密码
     */
    @POST("/user/password")
    Call<HttpResponse<String>> editPassword(@Query("password") String oldPassword,
                                            @Query("newPassword") String newPassword);

    /***
     * 获取排行榜信息
     */
    @GET("/user/study/list")
    Call<HttpResponse<RankingListBean>> getRankingList(@Query("type") String type);

    /***
     * 获取个人归属信息
     */
    @GET("/user/ifClassmat")
    Call<HttpResponse<IfClassmate>> ifClassmate(@Query("userId") long userId, @Query("platformType") int platformType);

    /***
     * 激活激活码
     */
    @POST("/user/myLicenseKey/activateMyLicenseKey")
    Call<HttpResponse<String>> activateMyLicenseKey(@Query("key") String key);

    /**
     * 创建订单ID
     *
     * @param goodsCodeList 商品ID
     * @return 订单id
     */
    @POST("/user/order/app/order")
    Call<HttpResponse<String>> createOrderId(@Query("goodsCodeList") String goodsCodeList,
            @Query("orderPlatformType") int orderPlatformType);

    /**
     * This overload of createOrderId posts a caller-built RequestBody to a different path. The
     * fixed headers declare JSON in both directions, so the body has to hold JSON text.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/user/order/order")
    Call<HttpResponse<String>> createOrderId(@Body RequestBody body);

    /**
     * Lists purchase history with no filter. The overload below reads a different path filtered by
     * platform type and goods type.
     */
    @GET("/user/order/order")
    Call<HttpResponse<List<PurchaseHistoryBean>>> getPurchaseHistory();

    /**
     * Both filters are sent as ints, and their meaning is decided by the server.
     */
    @GET("/user/order/app/order/history")
    Call<HttpResponse<List<PurchaseHistoryBean>>> getPurchaseHistory(
            @Query("orderPlatformType") int orderPlatformType,
            @Query("goodsType") int goodsType);

    /**
     * Deletes by order id, whereas getOrderDetail looks an order up by its order code.
     */
    @POST("/user/order/del")
    Call<HttpResponse<String>> deleteOrder(
            @Query("orderId") String orderId);

    /**
     * 获取订单详情
     */
    @GET("/user/order/specificOrderDetail")
    Call<HttpResponse<OrderListDetail>> getOrderDetail(
            @Query("orderCode") String orderCode);

    /**
     * All three values travel as query strings. Likewise, logout sends the token under the query
     * name "refeshToken".
     */
    @POST("/user/bindOtherPlatform")
    Call<HttpResponse<String>> bindOtherPlatform(@Query("uniqueId") String uniqueId,
                                                 @Query("authPlatformType") String authPlatformType,
                                                 @Query("bindType") String bindType);

    /**
     * 登出
     */
    @POST("/user/logout")
    Call<HttpResponse<String>> logout(@Query("refeshToken") String token);


}
