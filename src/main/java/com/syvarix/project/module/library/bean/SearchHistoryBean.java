/*
 * Holds one past query string for the search-history list, read-only once parsed.
 */
package com.syvarix.project.module.library.bean;

/**
 * One earlier search query, as listed by getSearchHistory.
 */
public class SearchHistoryBean {

    private String searchName;

    public String getSearchName() {
        return searchName;
    }
}
