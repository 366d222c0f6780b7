/*
 * Carries one word-plan record as plain serializable fields, each with one getter and one setter.
 * Counts, status and activation are bare ints, and times are strings. Nothing here checks that the
 * daily count fits inside the total or that the end time follows the start, so callers that need
 * those rules must enforce them.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.io.Serializable;

public class WordPlanBean implements Serializable {

    private int wordsPlanId;
    private String materialVersion;
    private String studyType;
    /**
     * Both counts default to 0 when never set, so any division of one by the other needs a zero
     * check first.
     */
    private int totalWordsCount;
    private int dailyWordsCount;
    /**
     * The start and end times are stored as unparsed strings, so comparing or ordering them
     * depends on whatever format the caller put in.
     */
    private String planStartTime;
    private String planEndTime;
    /**
     * Status and activation are plain ints with no named constants here, so their meaning lies
     * entirely in the code that sets and reads them.
     */
    private int wordsPlanStatus;
    private int activated;

    public int getWordsPlanId() {
        return wordsPlanId;
    }

    public void setWordsPlanId(int wordsPlanId) {
        this.wordsPlanId = wordsPlanId;
    }

    public String getMaterialVersion() {
        return materialVersion;
    }

    public void setMaterialVersion(String materialVersion) {
        this.materialVersion = materialVersion;
    }

    public String getStudyType() {
        return studyType;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public int getTotalWordsCount() {
        return totalWordsCount;
    }

    public void setTotalWordsCount(int totalWordsCount) {
        this.totalWordsCount = totalWordsCount;
    }

    public int getDailyWordsCount() {
        return dailyWordsCount;
    }

    public void setDailyWordsCount(int dailyWordsCount) {
        this.dailyWordsCount = dailyWordsCount;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public int getWordsPlanStatus() {
        return wordsPlanStatus;
    }

    public void setWordsPlanStatus(int wordsPlanStatus) {
        this.wordsPlanStatus = wordsPlanStatus;
    }

    public int getActivated() {
        return activated;
    }

    public void setActivated(int activated) {
        this.activated = activated;
    }
}
