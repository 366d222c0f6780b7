/*
 * Carries one test question: the word, its translation, the exercise text and expected answer,
 * media URLs, and the book, unit and order it belongs to. It is Serializable, so it can be passed
 * to the page its type selects.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;

/** One test question on a word; type picks the page (1-6). */
public class TestWordBean implements Serializable {
    private int id;
    private int wordId;
    private int type;
    private String wordsContent;
    private String translate;
    private String exercise;
    private String answer;
    private String imageUrl;
    private String wordVoiceUrl;
    private int bookId;
    private String bookCourseCode;
    private int orderId;
    private int unitId;

    public int getId() {
        return id;
    }

    public int getWordId() {
        return wordId;
    }

    public int getType() {
        return type;
    }

    public String getWordsContent() {
        return wordsContent;
    }

    public String getTranslate() {
        return translate;
    }

    public String getExercise() {
        return exercise;
    }

    /**
     * The only field with a setter, so a page can replace the stored exercise text.
     */
    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    public String getAnswer() {
        return answer;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWordVoiceUrl() {
        return wordVoiceUrl;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookCourseCode() {
        return bookCourseCode;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getUnitId() {
        return unitId;
    }
}
