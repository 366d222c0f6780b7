/*
 * Groups three homework results: learning and dictation as strings, and the question result as a
 * WordsSubHomeResultObj holding per-word scores. Fields are only stored and returned, so any that
 * were not set read null.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;

public class WordsHomeResultObj implements Serializable{
    private String learningResult;

    /**
     * The list nested inside this object may also be null.
     */
    private WordsSubHomeResultObj questionResult;

    private String dictationResult;

    public String getLearningResult() {
        return learningResult;
    }

    public void setLearningResult(String learningResult) {
        this.learningResult = learningResult;
    }

    public WordsSubHomeResultObj getQuestionResult() {
        return questionResult;
    }

    public void setQuestionResult(WordsSubHomeResultObj questionResult) {
        this.questionResult = questionResult;
    }

    public String getDictationResult() {
        return dictationResult;
    }

    public void setDictationResult(String dictationResult) {
        this.dictationResult = dictationResult;
    }
}
