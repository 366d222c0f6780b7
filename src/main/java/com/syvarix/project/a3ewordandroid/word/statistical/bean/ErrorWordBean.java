/*
 * Holds one word's text, readable only through getContent.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.bean;

public class ErrorWordBean {
    private String content;

    public String getContent() {
        return content;
    }
}
