/*
 * Pairs a word's text with a checked flag. Both are set by the only constructor and can be changed
 * through setters, so code must pass both values to construct an instance.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;

public class ExpendWordBean implements Serializable {
    private String wordContent;
    private boolean isCheck;

    public ExpendWordBean(String wordContent, boolean isCheck) {
        this.wordContent = wordContent;
        this.isCheck = isCheck;
    }

    public String getWordContent() {
        return wordContent;
    }

    public void setWordContent(String wordContent) {
        this.wordContent = wordContent;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
