/*
 * Carries a daily word count and a list of recommended books; both types are Serializable, so the
 * whole object can travel in an Intent or Bundle.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.io.Serializable;
import java.util.List;

/** Level books recommended after a test. */
public class PostReadBean implements Serializable {
    private int dailyWordCount;
    private List<SearchLevelBookBean> searchLevelBook;

    public int getDailyWordCount() {
        return dailyWordCount;
    }

    public List<SearchLevelBookBean> getSearchLevelBook() {
        return searchLevelBook;
    }

    /**
     * Must be Serializable itself, because Java serialization of the outer list throws
     * NotSerializableException on any non-serializable element.
     */
    public static class SearchLevelBookBean implements Serializable {
        private int bookId;
        private String bookName;
        private String bookDesc;
        private String coverUrl;

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookDesc() {
            return bookDesc;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
