/*
 * Holds one word's scores within a homework question result: a long id, the word text and four int
 * scores, stored and returned without range checks. The fields match the per-word beans in
 * TestResultBean and TeachTestResultBean except that the id here is long, so converting between
 * them needs an explicit copy.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;

public class WordsSub2HomeResultObj implements Serializable{

    /**
     * Long, so ids above the int range fit here.
     */
    private long wordId;
    private String wordContent;
    private int recognition;
    private int spelling;
    private int appliedAbility;
    private int auralComprehension;

    public int getAuralComprehension() {
        return auralComprehension;
    }

    public void setAuralComprehension(int auralComprehension) {
        this.auralComprehension = auralComprehension;
    }

    public long getWordId() {
        return wordId;
    }

    public void setWordId(long wordId) {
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
