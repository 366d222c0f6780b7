/*
 * Holds summary results for one unit across a class: pass and fail counts for the play part and
 * the average, highest and lowest test scores. It is a plain holder, and each value is stored and
 * returned exactly as set.
 */
package com.syvarix.project.module.home.bean;

public class ClassResultBean {
    private int playPassedNum;//已通过人数
    private int playNotPassedNum;//未通过人数
    /**
     * The average is an int, so it can only hold a whole number; any rounding has to happen before
     * setTestAverage is called.
     */
    private int testAverage;//平均分
    private int testHighest;//最高分
    private int testLowest;//最低分
    private String unitName;//单元名称

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getPlayPassedNum() {
        return playPassedNum;
    }

    public void setPlayPassedNum(int playPassedNum) {
        this.playPassedNum = playPassedNum;
    }

    public int getPlayNotPassedNum() {
        return playNotPassedNum;
    }

    public void setPlayNotPassedNum(int playNotPassedNum) {
        this.playNotPassedNum = playNotPassedNum;
    }

    public int getTestAverage() {
        return testAverage;
    }

    public void setTestAverage(int testAverage) {
        this.testAverage = testAverage;
    }

    public int getTestHighest() {
        return testHighest;
    }

    public void setTestHighest(int testHighest) {
        this.testHighest = testHighest;
    }

    public int getTestLowest() {
        return testLowest;
    }

    public void setTestLowest(int testLowest) {
        this.testLowest = testLowest;
    }
}
