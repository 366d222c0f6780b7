package com.syvarix.project.a3ewordandroid.word.pay.api;

import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.word.pay.bean.GroupGoodsBean;
import com.syvarix.project.a3ewordandroid.word.pay.bean.PayResultBean;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordGoodsBean;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordUseStatus;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 *  单词商品、支付接口
 */

public interface WordPayApi {
    /** 刷新 体验时间 */
    @GET("/user/vocabulary/freetry")
    Call<HttpResponse> getFreeTrial();

    /** 获取 单词商品 */
    @GET("/vocabulary/goods")
    Call<HttpResponse<List<WordGoodsBean>>> getGoods();

    /** 获取 组团商品 */
    @GET("/vocabulary/group_goods")
    Call<HttpResponse<GroupGoodsBean>> getGroupGoods();

    /**
     * 获取单词使用状态
     */
    @GET("/user/vocabulary/useStatus")
    Call<HttpResponse<WordUseStatus>> getUseStatus();

    /**
     * 生成订单
     * @param orderPlatformType 支付平台
     */
    @POST("/user/order/vocabulary/order")
    Call<com.syvarix.project.utils.retrofit.HttpResponse<String>> createOrder(@Query("goodsCode") String goodsCode, @Query("orderPlatformType") int orderPlatformType);

    /**
     * 查询支付结果
     */
    @GET("/user/order/getPayResult")
    Call<HttpResponse<PayResultBean>> getPayResult();

    /**
     * 获取过期时间
     */
    @GET("/user/vocabulary/expirationtime")
    Call<HttpResponse<WordUseStatus>> getExpirationTime();

    /**
     * 生成分享记录
     */
    @POST("/user/vocabulary/addGroupShareInfo")
    Call<HttpResponse> addGroupShareInfo(@Query("unionId") String unionId);

    /**
     * 上传建议
     */
    @POST("/user/vocabulary/uploadAdvice")
    Call<HttpResponse> uploadAdvice(@Query("content") String content);
}
