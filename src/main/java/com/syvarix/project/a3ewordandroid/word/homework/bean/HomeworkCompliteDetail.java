/*
 * Holds a homework's completion report as plain fields: description, status, study type, done and
 * undone counts, and three lists of entries. HomeworkApi.getHomeworkDetail decodes its reply into
 * this type. Every class here only stores and returns values, so nothing keeps the counts
 * consistent with the list sizes. Both result lists use DoneResultBean, while undoneUserList holds
 * UndoneUserListBean entries that carry only an id, a name and a recognizecode. StudentResultItem
 * repeats every DoneResultBean field except dictationId.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;
import java.util.List;

public class HomeworkCompliteDetail implements Serializable {
    private String homeworkDescription;
    private int homeworkStatus;
    private int undoneCount;
    /**
     * undoneCount and doneCount are stored as received and never recomputed, so a doneCount of 3
     * alongside an empty doneResult stays exactly that; use the list size when the number of
     * entries matters.
     */
    private int doneCount;
    private String studyType;
    /**
     * Typed as DoneResultBean like doneResult, so undone entries expose the same result fields;
     * null until set.
     */
    private List<DoneResultBean> undoneResult;
    private List<DoneResultBean> doneResult;
    /**
     * Entries here carry only studentid, truename and recognizecode, with no counts or rates.
     */
    private List<UndoneUserListBean> undoneUserList;

    public String getStudyType() {
        return studyType;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public String getHomeworkDescription() {
        return homeworkDescription;
    }

    public void setHomeworkDescription(String homeworkDescription) {
        this.homeworkDescription = homeworkDescription;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public int getUndoneCount() {
        return undoneCount;
    }

    public void setUndoneCount(int undoneCount) {
        this.undoneCount = undoneCount;
    }


    /**
     * Each list getter returns the stored list itself or null, never an empty default, so callers
     * must null-check before iterating.
     */
    public List<DoneResultBean> getUndoneResult() {
        return undoneResult;
    }

    public void setUndoneResult(List<DoneResultBean> undoneResult) {
        this.undoneResult = undoneResult;
    }

    public List<DoneResultBean> getDoneResult() {
        return doneResult;
    }

    public void setDoneResult(List<DoneResultBean> doneResult) {
        this.doneResult = doneResult;
    }

    public List<UndoneUserListBean> getUndoneUserList() {
        return undoneUserList;
    }

    public void setUndoneUserList(List<UndoneUserListBean> undoneUserList) {
        this.undoneUserList = undoneUserList;
    }

    public static class UndoneUserListBean implements Serializable {

        /**
         * Named studentid here but studentId in DoneResultBean and StudentResultItem; any mapping
         * by field name treats these as different keys.
         */
        private long studentid;
        private String truename;
        private String recognizecode;

        public long getStudentid() {
            return studentid;
        }

        public void setStudentid(long studentid) {
            this.studentid = studentid;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getRecognizecode() {
            return recognizecode;
        }

        public void setRecognizecode(String recognizecode) {
            this.recognizecode = recognizecode;
        }
    }

    public static class DoneResultBean implements Serializable {

        /**
         * The one field that DoneResultBean has and StudentResultItem lacks.
         */
        private int dictationId;

        private int correctCount;
        private int wrongCount;
        /**
         * An int, so any fraction is lost. It is not computed from correctCount and wrongCount
         * here: 7 correct and 3 wrong does not set it to 70 by itself.
         */
        private int accuracyRate;
        private long studentId;
        private String studentName;
        private String recognizecode;
        /**
         * wordsCount and learntWordCount are independent ints. A learnt fraction needs a float
         * cast, since 4/5 in int arithmetic is 0, and a zero check on wordsCount before dividing.
         */
        private int wordsCount;
        private int learntWordCount;
        private int exerciseStatus;
        private int learntExpandCount;
        /**
         * Kept as text, with no parsing or format check.
         */
        private String analyzeTime;

        public int getLearntExpandCount() {
            return learntExpandCount;
        }

        public void setLearntExpandCount(int learntExpandCount) {
            this.learntExpandCount = learntExpandCount;
        }

        public int getDictationId() {
            return dictationId;
        }

        public void setDictationId(int dictationId) {
            this.dictationId = dictationId;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        public void setWrongCount(int wrongCount) {
            this.wrongCount = wrongCount;
        }

        public int getAccuracyRate() {
            return accuracyRate;
        }

        public void setAccuracyRate(int accuracyRate) {
            this.accuracyRate = accuracyRate;
        }

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getRecognizecode() {
            return recognizecode;
        }

        public void setRecognizecode(String recognizecode) {
            this.recognizecode = recognizecode;
        }

        public int getWordsCount() {
            return wordsCount;
        }

        public void setWordsCount(int wordsCount) {
            this.wordsCount = wordsCount;
        }

        public int getLearntWordCount() {
            return learntWordCount;
        }

        public void setLearntWordCount(int learntWordCount) {
            this.learntWordCount = learntWordCount;
        }

        public int getExerciseStatus() {
            return exerciseStatus;
        }

        public void setExerciseStatus(int exerciseStatus) {
            this.exerciseStatus = exerciseStatus;
        }

        public String getAnalyzeTime() {
            return analyzeTime;
        }

        public void setAnalyzeTime(String analyzeTime) {
            this.analyzeTime = analyzeTime;
        }
    }


    /**
     * Same fields as DoneResultBean except dictationId. Unlike the other nested classes it does
     * not implement Serializable, so it cannot be written inside a serialized object.
     */
    public static class StudentResultItem {
        /**
         * No constructor is declared, so a new instance starts with every numeric field at 0 and
         * both Strings null until setters run.
         */
        public int getWordsCount() {
            return wordsCount;
        }

        public void setWordsCount(int wordsCount) {
            this.wordsCount = wordsCount;
        }

        public int getLearntWordCount() {
            return learntWordCount;
        }

        public void setLearntWordCount(int learntWordCount) {
            this.learntWordCount = learntWordCount;
        }

        public int getExerciseStatus() {
            return exerciseStatus;
        }

        public void setExerciseStatus(int exerciseStatus) {
            this.exerciseStatus = exerciseStatus;
        }

        public int getLearntExpandCount() {
            return learntExpandCount;
        }

        public void setLearntExpandCount(int learntExpandCount) {
            this.learntExpandCount = learntExpandCount;
        }

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getRecognizecode() {
            return recognizecode;
        }

        public void setRecognizecode(String recognizecode) {
            this.recognizecode = recognizecode;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        public void setWrongCount(int wrongCount) {
            this.wrongCount = wrongCount;
        }

        public int getAccuracyRate() {
            return accuracyRate;
        }

        public void setAccuracyRate(int accuracyRate) {
            this.accuracyRate = accuracyRate;
        }

        public String getAnalyzeTime() {
            return analyzeTime;
        }

        public void setAnalyzeTime(String analyzeTime) {
            this.analyzeTime = analyzeTime;
        }

        /**
         * Fields sit after the accessors; order has no effect.
         */
        private long studentId;
        private String studentName;
        private String recognizecode;
        private int correctCount;
        private int wrongCount;
        private int accuracyRate;
        private int wordsCount;
        private int learntWordCount;
        private int exerciseStatus;
        private int learntExpandCount;
        private String analyzeTime;
    }
}
