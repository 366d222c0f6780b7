/*
 * Describes one item of getHomeworkListByStatus's reply: its times, class, type, study type,
 * description, and the books and units it covers. Fields are set and read only through plain
 * accessors. Times stay as strings, so no parsing or ordering happens here.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;
import java.util.List;

public class HomeworkListBean implements Serializable {

    private String homeworkEndTime;
    private String homeworkStartTime;
    private String classesId;
    private int homeworkType;
    /**
     * Starts false and is changed only through setExpend; the getter is isExpend(), so the boolean
     * property is named expend.
     */
    private boolean isExpend;
    /**
     * An int, while classesId is a String; passing this id to String-typed endpoints such as
     * getHomeworkDetail requires converting it, for example 42 to "42".
     */
    private int wordsHomeworkId;
    private String classesCommented;
    /**
     * The creatTime spelling is kept, so a mapping by name fills it only from a key spelled the
     * same way.
     */
    private String creatTime;
    private String studyType;
    private String homeworkDescription;
    private String classesName;
    private List<BookInfoBean> bookInfo;

    public String getStudyType() {
        return studyType;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public String getClassesName() {
        return classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public String getClassesCommented() {
        return classesCommented;
    }

    public void setClassesCommented(String classesCommented) {
        this.classesCommented = classesCommented;
    }

    public String getHomeworkDescription() {
        return homeworkDescription;
    }

    public void setHomeworkDescription(String homeworkDescription) {
        this.homeworkDescription = homeworkDescription;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public String getHomeworkStartTime() {
        return homeworkStartTime;
    }

    public void setHomeworkStartTime(String homeworkStartTime) {
        this.homeworkStartTime = homeworkStartTime;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public int getWordsHomeworkId() {
        return wordsHomeworkId;
    }

    public void setWordsHomeworkId(int wordsHomeworkId) {
        this.wordsHomeworkId = wordsHomeworkId;
    }

    public String getHomeworkEndTime() {
        return homeworkEndTime;
    }

    public void setHomeworkEndTime(String homeworkEndTime) {
        this.homeworkEndTime = homeworkEndTime;
    }

    public List<BookInfoBean> getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(List<BookInfoBean> bookInfo) {
        this.bookInfo = bookInfo;
    }

    /**
     * Has the same fields as ReceiveHomeworkBean.BookInfoBean but is a separate type, so an
     * instance of one cannot be assigned to the other.
     */
    public static class BookInfoBean implements Serializable{

        private String bookName;
        /**
         * A list of plain strings with no structure imposed here; null until setUnitInfo runs.
         */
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
