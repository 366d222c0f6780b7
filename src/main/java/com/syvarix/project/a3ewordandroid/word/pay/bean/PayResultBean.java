/*
 * Carries the result of an order payment as returned by getPayResult in WordPayApi: order code,
 * goods intro and description, payTime, authTime and account. Each accessor stores or returns its
 * field unchanged with no checks, so unset fields read as null or zero. payTime and account are
 * long, while authTime is an int, as in WordGoodsBean; being Serializable, an instance can travel
 * in a Bundle.
 */
package com.syvarix.project.a3ewordandroid.word.pay.bean;

import java.io.Serializable;

public class PayResultBean implements Serializable {

    private String goodsIntro;
    private String orderCode;
    private long payTime;
    private int authTime;
    private long account;
    private String goodsDesc;

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getGoodsIntro() {
        return goodsIntro;
    }

    public void setGoodsIntro(String goodsIntro) {
        this.goodsIntro = goodsIntro;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getAuthTime() {
        return authTime;
    }

    public void setAuthTime(int authTime) {
        this.authTime = authTime;
    }

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }
}
