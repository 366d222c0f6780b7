/*
 * The payload type of LearnService.fetchDictationResult and fetchListenResult: the ids, accuracy,
 * correct and wrong word strings, their counts, completion time and result for one dictation. All
 * fields are plain storage with getters and setters.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.io.Serializable;

public class ListenResultBean implements Serializable {

    /**
     * An int here, while fetchDictationResult takes the id as a String, so it must be converted,
     * for example 12 to "12", to fetch again.
     */
    private int dictationId;
    private int wordsHomeworkId;
    private long studentId;
    /**
     * An int as received; nothing here computes it from correctCount and wrongCount.
     */
    private int accuracyRate;
    /**
     * The word lists are kept as single strings; correctWords has the same type as
     * updateDictationMistake's correctWords parameter.
     */
    private String correctWords;
    private String wrongWords;
    private String doneTime;
    /**
     * The counts are stored on their own and are not derived from the word strings, so nothing
     * here keeps the two in step.
     */
    private int correctCount;
    private int wrongCount;
    private String dictationResult;

    public int getDictationId() {
        return dictationId;
    }

    public void setDictationId(int dictationId) {
        this.dictationId = dictationId;
    }

    public int getWordsHomeworkId() {
        return wordsHomeworkId;
    }

    public void setWordsHomeworkId(int wordsHomeworkId) {
        this.wordsHomeworkId = wordsHomeworkId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getAccuracyRate() {
        return accuracyRate;
    }

    public void setAccuracyRate(int accuracyRate) {
        this.accuracyRate = accuracyRate;
    }

    public String getCorrectWords() {
        return correctWords;
    }

    public void setCorrectWords(String correctWords) {
        this.correctWords = correctWords;
    }

    public String getWrongWords() {
        return wrongWords;
    }

    public void setWrongWords(String wrongWords) {
        this.wrongWords = wrongWords;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(String doneTime) {
        this.doneTime = doneTime;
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

    public String getDictationResult() {
        return dictationResult;
    }

    public void setDictationResult(String dictationResult) {
        this.dictationResult = dictationResult;
    }


}
