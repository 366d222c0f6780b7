/*
 * Holds a user's word-feature state as returned by getUseStatus and getExpirationTime in
 * WordPayApi: an int state, expiry time and day count, study totals, mastery counts and
 * percentages, and a price pair. Every accessor just reads or writes its own field with no checks.
 * Fields are declared in between the methods, which does not change their meaning.
 */
package com.syvarix.project.a3ewordandroid.word.pay.bean;

import java.io.Serializable;

/**
 * 使用状态
 */

public class WordUseStatus implements Serializable {

    /**
     * Bare int code with no constants here; callers decide what its values mean.
     */
    private int state;
    /**
     * Expiry and creation times are strings and are not parsed or compared in this class.
     */
    private String expireTime;
    private int totalWords;
    private long studyTime;
    /**
     * Price pair stored as doubles; unlike WordGoodsBean there is no separate iOS pair.
     */
    private double currentPrice;
    private double originPrice;
    /**
     * Average counts for this user and for others are set independently; no ratio or difference
     * between them is computed here.
     */
    private int myAverageCount;
    private int otherAverageCount;
    /**
     * totalWordsCount is a separate field from totalWords, each with its own accessors, so setting
     * one leaves the other unchanged.
     */
    private int totalWordsCount;

    public double getForgetPercent() {
        return forgetPercent;
    }

    public void setForgetPercent(double forgetPercent) {
        this.forgetPercent = forgetPercent;
    }

    /**
     * Percentages are doubles stored as given; nothing here checks whether they lie in 0 to 1 or 0
     * to 100.
     */
    private double forgetPercent;

    public int getTotalWordsCount() {
        return totalWordsCount;
    }

    public void setTotalWordsCount(int totalWordsCount) {
        this.totalWordsCount = totalWordsCount;
    }

    public int getGraspWordsCount() {
        return graspWordsCount;
    }

    public void setGraspWordsCount(int graspWordsCount) {
        this.graspWordsCount = graspWordsCount;
    }

    private int graspWordsCount;

    public int getNewWordsCount() {
        return newWordsCount;
    }

    public void setNewWordsCount(int newWordsCount) {
        this.newWordsCount = newWordsCount;
    }

    private int newWordsCount;

    public double getWellRememberPercent() {
        return wellRememberPercent;
    }

    public void setWellRememberPercent(double wellRememberPercent) {
        this.wellRememberPercent = wellRememberPercent;
    }

    private double wellRememberPercent;

    public int getOtherAverageCount() {
        return otherAverageCount;
    }

    public void setOtherAverageCount(int otherAverageCount) {
        this.otherAverageCount = otherAverageCount;
    }

    public int getMyAverageCount() {
        return myAverageCount;
    }

    public void setMyAverageCount(int myAverageCount) {
        this.myAverageCount = myAverageCount;
    }

    private String createTime;

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Free-form string with no parsing in this class.
     */
    private String extend;

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * Day count kept independently of expireTime; neither is derived from the other here.
     */
    private int days;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


}
