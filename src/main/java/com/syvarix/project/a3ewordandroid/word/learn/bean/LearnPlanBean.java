/*
 * The payload type that LearnService.fetchLearnPlan returns: counters for the learner's progress
 * plus the nested WordsPlanModelBean describing the active word plan. Both classes are
 * Serializable, and every accessor only stores or returns its field. The nested values feed the
 * plan calls in LearnService. wordsPlanId is an int, as activatePlan and updatePlan expect, while
 * the int counts and planPlatformType must become strings for the form endpoints.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.io.Serializable;

public class LearnPlanBean implements Serializable {
    /**
     * The primitive int counters hold 0 until set, so an absent value cannot be told apart from a
     * real zero.
     */
    private int continueLoginCount;
    private int totalLearntWordsCount;
    private int undoneWordCount;
    private int todayLearntWordsCount;
    /**
     * Can be null when it has not been set, unlike the int counters, so callers must check it
     * before reading plan fields.
     */
    private WordsPlanModelBean wordsPlanModel;
    private int bookWordsCount;

    public int getUndoneWordCount() {
        return undoneWordCount;
    }

    public void setUndoneWordCount(int undoneWordCount) {
        this.undoneWordCount = undoneWordCount;
    }

    public int getTotalLearntWordsCount() {
        return totalLearntWordsCount;
    }

    public void setTotalLearntWordsCount(int totalLearntWordsCount) {
        this.totalLearntWordsCount = totalLearntWordsCount;
    }

    public int getContinueLoginCount() {
        return continueLoginCount;
    }

    public void setContinueLoginCount(int continueLoginCount) {
        this.continueLoginCount = continueLoginCount;
    }

    public int getTodayLearntWordsCount() {
        return todayLearntWordsCount;
    }

    public void setTodayLearntWordsCount(int todayLearntWordsCount) {
        this.todayLearntWordsCount = todayLearntWordsCount;
    }

    public int getBookWordsCount() {
        return bookWordsCount;
    }

    public void setBookWordsCount(int bookWordsCount) {
        this.bookWordsCount = bookWordsCount;
    }

    public WordsPlanModelBean getWordsPlanModel() {
        return wordsPlanModel;
    }

    public void setWordsPlanModel(WordsPlanModelBean wordsPlanModel) {
        this.wordsPlanModel = wordsPlanModel;
    }

    /**
     * A static nested class, so it can be created and serialized without an outer LearnPlanBean
     * instance.
     */
    public static class WordsPlanModelBean implements Serializable {

        /**
         * An int, not a boolean; this class gives no meaning to any particular value.
         */
        private int activated;
        private int wordsPlanId;
        /**
         * A long, while wordsPlanId is an int; the two ids need different types when passed on.
         */
        private long studentId;
        /**
         * An int here but a String in updatePlan and createPlan, so a value of 30 is sent as "30".
         */
        private int dailyWordsCount;
        private int totalWordsCount;
        private String planWordsBrief;
        /**
         * Start and end times are kept as the strings received and can go straight to the
         * planStartTime and planEndTime form fields without parsing.
         */
        private String planStartTime;
        private String planEndTime;
        private int wordsPlanStatus;
        /**
         * The name is spelled creatTime and the accessors use that spelling, so the bean property
         * name is creatTime.
         */
        private String creatTime;
        private String changeTime;
        private int exerciseCount;
        /**
         * Passed as-is to the studyType field of updatePlan and createPlan and to the studyType
         * path segment of adjustPlan.
         */
        private String studyType;
        private String materialVersion;
        /**
         * A String, matching the planWords form field of updatePlan and createPlan, so it can be
         * sent back unchanged.
         */
        private String planWords;
        /**
         * An int, while createPlan takes planPlatformType as a String, so it must be converted
         * before sending.
         */
        private int  planPlatformType;



        public int getWordsPlanId() {
            return wordsPlanId;
        }

        public void setWordsPlanId(int wordsPlanId) {
            this.wordsPlanId = wordsPlanId;
        }

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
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

        public String getPlanWordsBrief() {
            return planWordsBrief;
        }

        public void setPlanWordsBrief(String planWordsBrief) {
            this.planWordsBrief = planWordsBrief;
        }

        public int getExerciseCount() {
            return exerciseCount;
        }

        public void setExerciseCount(int exerciseCount) {
            this.exerciseCount = exerciseCount;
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

        public int getPlanPlatformType() {
            return planPlatformType;
        }

        public void setPlanPlatformType(int planPlatformType) {
            this.planPlatformType = planPlatformType;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public void setCreatTime(String creatTime) {
            this.creatTime = creatTime;
        }

        public String getChangeTime() {
            return changeTime;
        }

        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }

        public String getPlanWords() {
            return planWords;
        }

        public void setPlanWords(String planWords) {
            this.planWords = planWords;
        }

        public int getActivated() {
            return activated;
        }

        public void setActivated(int activated) {
            this.activated = activated;
        }
    }
}
