/*
 * Serializable holder for the study-analysis response: the user's name and head-portrait URL, the
 * total learnt-word count, the consecutive-login count, and a list of per-date learnt counts.
 * Serializable lets an instance and its nested entries be written with Java serialization, for
 * example into a Bundle. Every field is a plain get/set pair with no checks.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 统计学习bean
 */
public class LearnStatusBean implements Serializable {
    private int totalLearntWordsCount;
    private String userHeadPortraitUrl;
    private int continueLoginCount;
    private String userName;
    /**
     * Holds null until it is set; callers must check for null before iterating.
     */
    private List<StudyAnalyzeBean> studyAnalyze;

    public int getTotalLearntWordsCount() {
        return totalLearntWordsCount;
    }

    public void setTotalLearntWordsCount(int totalLearntWordsCount) {
        this.totalLearntWordsCount = totalLearntWordsCount;
    }

    public String getUserHeadPortraitUrl() {
        return userHeadPortraitUrl;
    }

    public void setUserHeadPortraitUrl(String userHeadPortraitUrl) {
        this.userHeadPortraitUrl = userHeadPortraitUrl;
    }

    public int getContinueLoginCount() {
        return continueLoginCount;
    }

    public void setContinueLoginCount(int continueLoginCount) {
        this.continueLoginCount = continueLoginCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<StudyAnalyzeBean> getStudyAnalyze() {
        return studyAnalyze;
    }

    public void setStudyAnalyze(List<StudyAnalyzeBean> studyAnalyze) {
        this.studyAnalyze = studyAnalyze;
    }

    /**
     * One entry per analysed date, pairing the date text with the number of words learnt on it.
     */
    public static class StudyAnalyzeBean implements Serializable{
        /**
         * The date stays as the text that was received and is never parsed here.
         */
        private String analyzeDate;
        private int learntWordsCount;

        /**
         * Declaring this constructor removes the implicit no-argument one, so code that creates
         * entries must supply both values.
         */
        public StudyAnalyzeBean(String analyzeDate, int learntWordsCount) {
            this.analyzeDate = analyzeDate;
            this.learntWordsCount = learntWordsCount;
        }

        public String getAnalyzeDate() {
            return analyzeDate;
        }

        public void setAnalyzeDate(String analyzeDate) {
            this.analyzeDate = analyzeDate;
        }

        public int getLearntWordsCount() {
            return learntWordsCount;
        }

        public void setLearntWordsCount(int learntWordsCount) {
            this.learntWordsCount = learntWordsCount;
        }
    }

}
