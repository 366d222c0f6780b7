/*
 * Carries one purchasable word product as listed by getGoods in WordPayApi: identity, status and
 * type codes, display text, media URLs and two pairs of prices. It is a plain Serializable holder
 * whose accessors store and return fields unchanged, with no validation or conversion. Any derived
 * value, such as a discount between the original and current price, is left to callers.
 */
package com.syvarix.project.a3ewordandroid.word.pay.bean;

import java.io.Serializable;

/**
 *   单词 商品bean
 */

public class WordGoodsBean implements Serializable {

    private int goodsId;
    /**
     * This is the value that createOrder in WordPayApi takes as its goodsCode query parameter.
     */
    private String goodsCode;
    /**
     * Status, type and putawayPlatform are bare int codes; no constants for their values are
     * defined in this class.
     */
    private int goodsStatus;
    private String goodsName;
    private String goodsDesc;
    private String goodsIntro;
    private int goodsType;
    /**
     * Also present in PayResultBean and, as there, an int with no unit stated in this class.
     */
    private int authTime;
    /**
     * Current and original prices are doubles kept per platform; each getter returns only its own
     * field, so nothing here falls back from the iOS value to the other one or the reverse.
     */
    private double currentPrice;
    private double iosCurrentPrice;

    /**
     * These accessors sit above their fields, which are declared further down; Java allows fields
     * anywhere in the class body, so the placement has no effect.
     */
    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getIosOriginalPrice() {
        return iosOriginalPrice;
    }

    public void setIosOriginalPrice(double iosOriginalPrice) {
        this.iosOriginalPrice = iosOriginalPrice;
    }

    private double originalPrice;
    private double iosOriginalPrice;
    private String goodsImageUrl;
    private String goodsVideoUrl;
    /**
     * Typed as Object, so whatever value is set is stored as is, and callers must check its
     * runtime type before casting it.
     */
    private Object iosProductId;
    private int putawayPlatform;
    /**
     * Kept as a string; nothing in this class parses or compares it.
     */
    private String createTime;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsIntro() {
        return goodsIntro;
    }

    public void setGoodsIntro(String goodsIntro) {
        this.goodsIntro = goodsIntro;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getAuthTime() {
        return authTime;
    }

    public void setAuthTime(int authTime) {
        this.authTime = authTime;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getIosCurrentPrice() {
        return iosCurrentPrice;
    }

    public void setIosCurrentPrice(double iosCurrentPrice) {
        this.iosCurrentPrice = iosCurrentPrice;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getGoodsVideoUrl() {
        return goodsVideoUrl;
    }

    public void setGoodsVideoUrl(String goodsVideoUrl) {
        this.goodsVideoUrl = goodsVideoUrl;
    }

    public Object getIosProductId() {
        return iosProductId;
    }

    public void setIosProductId(Object iosProductId) {
        this.iosProductId = iosProductId;
    }

    public int getPutawayPlatform() {
        return putawayPlatform;
    }

    public void setPutawayPlatform(int putawayPlatform) {
        this.putawayPlatform = putawayPlatform;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
