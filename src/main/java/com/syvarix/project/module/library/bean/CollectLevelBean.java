/*
 * Describes one favourited book with its reading and favourite counters. It has no setters, so the
 * values are exactly what the list response carried.
 */
package com.syvarix.project.module.library.bean;

/**
 * One favourited level-reading book, as listed by getLevelBookFavorites.
 */
public class CollectLevelBean {

    /**
     * An int here, while user ids in the home beans are long.
     */
    private int bookId;
    private String bookName;
    private String coverUrl;
    private String bookKnowledge;
    private int favoriteCount;
    private int readCount;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getBookKnowledge() {
        return bookKnowledge;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getReadCount() {
        return readCount;
    }
}
