/*
 * Carries one plan record as plain serializable fields with matching getters and setters. No value
 * is parsed, checked or derived, so the start time and plan words stay raw strings exactly as set.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.io.Serializable;
import java.util.List;

public class PlanWords implements Serializable {

    /**
     * The list is stored and returned by reference and is null until set, so callers iterating the
     * ids need a null check.
     */
    private List<Integer> bookIds;
    private String planWordsBrief;
    private String planStartTime;
    private int wordsPlanId;
    private String planWords;

    public List<Integer> getBookIds() {
        return bookIds;
    }

    public void setBookIds(List<Integer> bookIds) {
        this.bookIds = bookIds;
    }

    public String getPlanWordsBrief() {
        return planWordsBrief;
    }

    public void setPlanWordsBrief(String planWordsBrief) {
        this.planWordsBrief = planWordsBrief;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public int getWordsPlanId() {
        return wordsPlanId;
    }

    public void setWordsPlanId(int wordsPlanId) {
        this.wordsPlanId = wordsPlanId;
    }

    public String getPlanWords() {
        return planWords;
    }

    public void setPlanWords(String planWords) {
        this.planWords = planWords;
    }
}
