/*
 * Holds one teaching-test result as plain data: two text results plus a nested question result
 * whose list carries one entry per word, each with an id, the word text and four integer scores.
 * The types only get and set fields, with no checks or derived values, so an unset field reads
 * null or 0. Every nested class is Serializable too, so the whole tree can go through Java
 * serialization as long as the list assigned at runtime is itself serializable.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;
import java.util.List;

public class TeachTestResultBean implements Serializable {

    private String expandResult;
    private String learningResult;
    /**
     * Null until set, so callers reaching the word list must check both this and the list inside
     * it.
     */
    private QuestionResultBean questionResult;

    public String getExpandResult() {
        return expandResult;
    }

    public void setExpandResult(String expandResult) {
        this.expandResult = expandResult;
    }

    public String getLearningResult() {
        return learningResult;
    }

    public void setLearningResult(String learningResult) {
        this.learningResult = learningResult;
    }

    public QuestionResultBean getQuestionResult() {
        return questionResult;
    }

    public void setQuestionResult(QuestionResultBean questionResult) {
        this.questionResult = questionResult;
    }

    /**
     * Static nested, so it holds no link to an outer instance and can be created and serialized
     * alone.
     */
    public static class QuestionResultBean implements Serializable {
        private List<HomeworkExerciseResultListBean> homeworkExerciseResultList;

        public List<HomeworkExerciseResultListBean> getHomeworkExerciseResultList() {
            return homeworkExerciseResultList;
        }

        public void setHomeworkExerciseResultList(List<HomeworkExerciseResultListBean> homeworkExerciseResultList) {
            this.homeworkExerciseResultList = homeworkExerciseResultList;
        }

        /**
         * Has the same fields as TestResultBean.HomeworkExerciseResultListBean but is a distinct
         * type, so a list of one cannot be assigned to the other without copying each entry.
         */
        public static class HomeworkExerciseResultListBean implements Serializable {

            private int appliedAbility;
            private int auralComprehension;
            private int recognition;
            private int spelling;
            private String wordContent;
            /**
             * Held as int here, while WordsSub2HomeResultObj keeps the word id as long.
             */
            private int wordId;

            public int getWordId() {
                return wordId;
            }

            public void setWordId(int wordId) {
                this.wordId = wordId;
            }

            public String getWordContent() {
                return wordContent;
            }

            public void setWordContent(String wordContent) {
                this.wordContent = wordContent;
            }

            public int getRecognition() {
                return recognition;
            }

            public void setRecognition(int recognition) {
                this.recognition = recognition;
            }

            public int getAuralComprehension() {
                return auralComprehension;
            }

            public void setAuralComprehension(int auralComprehension) {
                this.auralComprehension = auralComprehension;
            }

            public int getSpelling() {
                return spelling;
            }

            public void setSpelling(int spelling) {
                this.spelling = spelling;
            }

            public int getAppliedAbility() {
                return appliedAbility;
            }

            public void setAppliedAbility(int appliedAbility) {
                this.appliedAbility = appliedAbility;
            }
        }
    }
}
