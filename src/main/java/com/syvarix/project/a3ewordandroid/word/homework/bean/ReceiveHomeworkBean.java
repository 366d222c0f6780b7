/*
 * Holds one item of getReceivedHomeworks' reply: schedule strings, type and study type, class name
 * and ids, word progress counts, several int status flags and the books covered. Every member is a
 * plain accessor, so values are stored exactly as received or set, and nothing is checked or
 * derived.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;
import java.util.List;

public class ReceiveHomeworkBean implements Serializable {

    private String homeworkStartTime;
    private String homeworkEndTime;
    private int homeworkType;
    private String studyType;
    private String className;
    /**
     * homeworkId and classesId are ints, while getHomeworkDetail and getHomeworkResult take String
     * ids and getReceivedHomeworks takes a String classesId, so these values must be converted
     * first, for example 105 to "105".
     */
    private int homeworkId;
    private int classesId;
    /**
     * wordsCount and doneWordsCount are separate ints. A progress fraction needs a float cast and
     * a zero check: 3/10 in int arithmetic is 0, and dividing by a wordsCount of 0 throws
     * ArithmeticException.
     */
    private int wordsCount;
    private int doneWordsCount;
    /**
     * An int with no range enforced; setExerciseStatus stores any value unchanged.
     */
    private int exerciseStatus;
    private String homeworkCreatTime;
    private String homeworkDescription;
    private List<BookInfoBean> bookInfo;
    /**
     * Starts false, is written only through setExpend, and is not derived from any other field.
     */
    private boolean isExpend;
    /**
     * isSign, isCommented and isDone are ints, not booleans; no range is enforced, so any int that
     * is set is returned unchanged.
     */
    private int isSign;
    private int isCommented;
    private int isDone;

    public int getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(int isCommented) {
        this.isCommented = isCommented;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public String getHomeworkStartTime() {
        return homeworkStartTime;
    }

    public void setHomeworkStartTime(String homeworkStartTime) {
        this.homeworkStartTime = homeworkStartTime;
    }

    public String getHomeworkEndTime() {
        return homeworkEndTime;
    }

    public void setHomeworkEndTime(String homeworkEndTime) {
        this.homeworkEndTime = homeworkEndTime;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public String getStudyType() {
        return studyType;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassesId() {
        return classesId;
    }

    public void setClassesId(int classesId) {
        this.classesId = classesId;
    }

    public int getWordsCount() {
        return wordsCount;
    }

    public void setWordsCount(int wordsCount) {
        this.wordsCount = wordsCount;
    }

    public int getDoneWordsCount() {
        return doneWordsCount;
    }

    public void setDoneWordsCount(int doneWordsCount) {
        this.doneWordsCount = doneWordsCount;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getExerciseStatus() {
        return exerciseStatus;
    }

    public void setExerciseStatus(int exerciseStatus) {
        this.exerciseStatus = exerciseStatus;
    }

    public String getHomeworkDescription() {
        return homeworkDescription;
    }

    public void setHomeworkDescription(String homeworkDescription) {
        this.homeworkDescription = homeworkDescription;
    }

    public String getHomeworkCreatTime() {
        return homeworkCreatTime;
    }

    public void setHomeworkCreatTime(String homeworkCreatTime) {
        this.homeworkCreatTime = homeworkCreatTime;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public List<BookInfoBean> getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(List<BookInfoBean> bookInfo) {
        this.bookInfo = bookInfo;
    }

    /**
     * Same fields as HomeworkListBean.BookInfoBean but a distinct type, so copying between the two
     * must go field by field.
     */
    public static class BookInfoBean implements Serializable {

        private String bookName;
        private List<String> unitInfo;

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public List<String> getUnitInfo() {
            return unitInfo;
        }

        public void setUnitInfo(List<String> unitInfo) {
            this.unitInfo = unitInfo;
        }
    }
}
