/*
 * Holds one homework result row, carrying several groups of values in one class. These are unit
 * homework fields (IDs, practice pass flags, test score, completion time), word homework counts,
 * and book-level fields such as book name and type, best sound, score, study type, finish time and
 * accuracy rate, plus a list of books with their unit names. Every value goes in through its
 * setter and comes back unchanged, and no field is computed from another.
 */
package com.syvarix.project.module.home.bean;

import java.util.List;

public class ResultBean {

    private long homeworkId;
    private int unitId;
    private String goodsName;
    private String unitName;
    private int teachpassed;//( 练习作业——练习模块1， 1通过， 0 不通过)
    private int playpassed;//( 练习作业——练习模块2， 1通过， 0 不通过)
    /**
     * setTestScore does not enforce the 0 to 100 range; any int is kept.
     */
    private int testScore;//( 练习作业——答题模块， 0-100 答题模块的成绩)
    /**
     * Completion time is a long here, while finishTime further down is a string; the two are
     * separate fields and are never converted into each other.
     */
    private long cmplTime;//(作业完成的时间)
    private int wordHomeworkId;//(单词作业id，华丽分割线下才需要)
    private int correctCount;//(正确的题数，华丽分割线下才需要)
    private int wrongCount;//(错误的题数，华丽分割线下才需要)

    public long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getTeachpassed() {
        return teachpassed;
    }

    public void setTeachpassed(int teachpassed) {
        this.teachpassed = teachpassed;
    }

    public int getPlaypassed() {
        return playpassed;
    }

    public void setPlaypassed(int playpassed) {
        this.playpassed = playpassed;
    }

    public int getTestScore() {
        return testScore;
    }

    public void setTestScore(int testScore) {
        this.testScore = testScore;
    }

    public long getCmplTime() {
        return cmplTime;
    }

    public void setCmplTime(long cmplTime) {
        this.cmplTime = cmplTime;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getBestSound() {
        return bestSound;
    }

    public void setBestSound(String bestSound) {
        this.bestSound = bestSound;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDoneStatus() {
        return doneStatus;
    }

    public void setDoneStatus(int doneStatus) {
        this.doneStatus = doneStatus;
    }

    public String getStudyType() {
        return studyType;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getWordHomeworkId() {
        return wordHomeworkId;
    }

    public void setWordHomeworkId(int wordHomeworkId) {
        this.wordHomeworkId = wordHomeworkId;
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

    /**
     * accuracyRate is stored as given and is not derived from correctCount and wrongCount. With 8
     * correct and 2 wrong it still reads 0 unless setAccuracyRate was called, for example with 80.
     */
    public int getAccuracyRate() {
        return accuracyRate;
    }

    public void setAccuracyRate(int accuracyRate) {
        this.accuracyRate = accuracyRate;
    }

    public List<BookInfoBean> getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(List<BookInfoBean> bookInfo) {
        this.bookInfo = bookInfo;
    }

    /**
     * Nested holder for one book in the bookInfo list: a book name and the names of its units, in
     * list order.
     */
    public static class BookInfoBean {
        /**
         * bookName : 子一2上
         * unitInfo : ["第1单元反意疑问句结构复习","第2单元固定搭配的复习"]
         */

        private String bookName;
        /**
         * unitInfo is stored and returned as the same list reference, so changing that list
         * through the getter changes this bean's data.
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

    /**
     * These fields are declared after the nested class but belong to ResultBean, and bookName here
     * is separate from the bookName in BookInfoBean.
     */
    private String bookName;
    private int bookType;
    private String bestSound;
    private int score;
    private int doneStatus;
    private String studyType;
    private String finishTime;
    private int accuracyRate;
    /**
     * bookInfo stays null until setBookInfo is called, so getBookInfo can return null.
     */
    private List<BookInfoBean> bookInfo;
}
