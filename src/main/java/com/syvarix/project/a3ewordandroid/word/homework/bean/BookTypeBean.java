/*
 * Read-only id and description of one book type.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

public class BookTypeBean {
    private int id;
    private String description;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
