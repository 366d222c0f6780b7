/*
 * Carries a test result as one list of per-word entries, each holding an id, the word text and
 * four integer scores. There are only getters and setters with no validation, so unset ints read 0
 * and unset references read null.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;
import java.util.List;

public class TestResultBean implements Serializable {


    /**
     * Null until setHomeworkExerciseResultList is called; the getter returns this same list
     * object, so changes made through it show up here.
     */
    private List<HomeworkExerciseResultListBean> homeworkExerciseResultList;

    public List<HomeworkExerciseResultListBean> getHomeworkExerciseResultList() {
        return homeworkExerciseResultList;
    }

    public void setHomeworkExerciseResultList(List<HomeworkExerciseResultListBean> homeworkExerciseResultList) {
        this.homeworkExerciseResultList = homeworkExerciseResultList;
    }

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
     * changing the field list breaks reading copies serialized before the change.
     */
    public static class HomeworkExerciseResultListBean implements Serializable {

        private int appliedAbility;
        private int auralComprehension;
        private int recognition;
        private int spelling;
        private String wordContent;
        /**
         * An int id; ids beyond the int range cannot be held here, unlike the long id in
         * WordsSub2HomeResultObj.
         */
        private int wordId;

        public int getAppliedAbility() {
            return appliedAbility;
        }

        public void setAppliedAbility(int appliedAbility) {
            this.appliedAbility = appliedAbility;
        }

        public int getAuralComprehension() {
            return auralComprehension;
        }

        public void setAuralComprehension(int auralComprehension) {
            this.auralComprehension = auralComprehension;
        }

        public int getRecognition() {
            return recognition;
        }

        public void setRecognition(int recognition) {
            this.recognition = recognition;
        }

        public int getSpelling() {
            return spelling;
        }

        public void setSpelling(int spelling) {
            this.spelling = spelling;
        }

        public String getWordContent() {
            return wordContent;
        }

        public void setWordContent(String wordContent) {
            this.wordContent = wordContent;
        }

        public int getWordId() {
            return wordId;
        }

        public void setWordId(int wordId) {
            this.wordId = wordId;
        }
    }
}
