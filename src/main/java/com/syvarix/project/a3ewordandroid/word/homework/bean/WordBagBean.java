/*
 * Describes one word bag for a book and course: its location as a string, a version both as text
 * and as an int, and the book id. The methods are plain getters and setters with no checks, so
 * this class never keeps the two version fields in step.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;

public class WordBagBean implements Serializable {

    private String courseCode;
    private String wordsBagUrl;
    private String wordsBagVersion;
    private int bookId;
    /**
     * Numeric counterpart of wordsBagVersion; reads 0 until set.
     */
    private int wordsBagVersionNo;

    public int getWordsBagVersionNo() {
        return wordsBagVersionNo;
    }

    public void setWordsBagVersionNo(int wordsBagVersionNo) {
        this.wordsBagVersionNo = wordsBagVersionNo;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getWordsBagUrl() {
        return wordsBagUrl;
    }

    public void setWordsBagUrl(String wordsBagUrl) {
        this.wordsBagUrl = wordsBagUrl;
    }

    public String getWordsBagVersion() {
        return wordsBagVersion;
    }

    public void setWordsBagVersion(String wordsBagVersion) {
        this.wordsBagVersion = wordsBagVersion;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
}
