/*
 * Wraps one search key; the no-argument constructor leaves searchKey null, while the other sets it
 * directly with no trimming or null check.
 */
package com.elsanix.renaiedu.beans.home;

/**
 * 一条搜索历史
 */
public class SearchHistoryBean {
    private String searchKey;

    public SearchHistoryBean() {
    }

    public SearchHistoryBean(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
