/*
 * One level of books as a plain data holder: levelName and bookInfo are read-only, while bookLevel
 * and bookList also have setters, so code can fill those two after the object is built.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.util.List;

public class LevelBean {
    private String levelName;
    private String bookLevel;
    private List<BookInfoBean> bookInfo;
    /**
     * Fully qualified because the nested BookInfoBean below would otherwise shadow the homework
     * package's type of the same simple name.
     */
    private List<com.syvarix.project.a3ewordandroid.word.homework.bean.BookInfo.BookInfoBean> bookList;

    public String getLevelName() {
        return levelName;
    }

    public String getBookLevel() {
        return bookLevel;
    }

    public void setBookLevel(String bookLevel) {
        this.bookLevel = bookLevel;
    }

    public List<BookInfoBean> getBookInfo() {
        return bookInfo;
    }

    public List<com.syvarix.project.a3ewordandroid.word.homework.bean.BookInfo.BookInfoBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<com.syvarix.project.a3ewordandroid.word.homework.bean.BookInfo.BookInfoBean> bookList) {
        this.bookList = bookList;
    }

    public static class BookInfoBean {
        private int id;
        private String description;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }
}
