/*
 * A row entity for a multi-type list whose getItemType always returns 2; it carries only a book
 * type, a name and a number, all read-only.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A book row (type 2) under a Level1Item. */
public class Book implements MultiItemEntity {
    private String bookType;
    private String name;
    private int number;

    public String getBookType() {
        return bookType;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
