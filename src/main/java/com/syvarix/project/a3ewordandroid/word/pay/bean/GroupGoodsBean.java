/*
 * Read-only holder for one group-buy offer: no setters or constructor exist, so every field keeps
 * its default (null, 0.0 or 0) unless filled from outside these methods.
 */
package com.syvarix.project.a3ewordandroid.word.pay.bean;

/** Group-buy offer of the word course (status 0 = not yet bought). */
public class GroupGoodsBean {
    private String goodsCode;
    private String goodsName;
    private String goodsDesc;
    private String goodsIntro;
    private String imageUrl;
    /**
     * Prices are doubles, so decimal amounts such as 0.1 are not exact and need rounding when
     * shown or compared.
     */
    private double currentPrice;
    private double originPrice;
    private double extendPrice;
    private int status;

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsIntro() {
        return goodsIntro;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public double getExtendPrice() {
        return extendPrice;
    }

    public int getStatus() {
        return status;
    }
}
