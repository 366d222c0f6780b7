/*
 * One course's sale data: most fields are read-only, while name, code, description, demo link,
 * prices and licence length have setters, so a course can be built or adjusted in code.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

/**
 * A course on sale. buyStatus 0 means not bought; expireTime is the licence end in milliseconds.
 * authTime is the licence length in months. isCheck is the shopping cart's own selection.
 */
public class GoodsBean implements Serializable {

    /**
     * Numeric id, separate from the String goodsCode.
     */
    private int goodsId;
    private String goodsName;
    private String goodsCode;
    private String goodsDesc;
    private String goodsDemoUrl;
    private String introduction;
    private String fitAge;
    private String target;
    /**
     * Counts are held as Strings, so they must be parsed before any arithmetic.
     */
    private String unitCount;
    private String lookCount;
    /**
     * Doubles cannot hold amounts like 0.1 exactly, so totals need rounding before display.
     */
    private double currentPrice;
    private double originalPrice;
    private int authTime;
    private int buyStatus;
    /**
     * Public with no accessors: readers use the field itself.
     */
    public long expireTime;
    /**
     * Public, with setCheck and isCheck as accessors; not transient, so the cart selection is
     * serialized with the course.
     */
    public boolean isCheck;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsDemoUrl() {
        return goodsDemoUrl;
    }

    public void setGoodsDemoUrl(String goodsDemoUrl) {
        this.goodsDemoUrl = goodsDemoUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getFitAge() {
        return fitAge;
    }

    public String getTarget() {
        return target;
    }

    public String getUnitCount() {
        return unitCount;
    }

    public String getLookCount() {
        return lookCount;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getAuthTime() {
        return authTime;
    }

    public void setAuthTime(int authTime) {
        this.authTime = authTime;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
