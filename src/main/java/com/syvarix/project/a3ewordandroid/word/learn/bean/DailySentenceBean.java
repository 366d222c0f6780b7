/*
 * A plain holder of a sentence's original text and its translation, read only through getters.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

public class DailySentenceBean {
    private String original;
    private String translation;

    public String getOriginal() {
        return original;
    }

    public String getTranslation() {
        return translation;
    }
}
