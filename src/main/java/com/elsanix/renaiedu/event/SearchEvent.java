/*
 * Passes a list of search-history entries to a subscriber. The reference is stored without
 * copying, so later changes to the list show through to whoever reads it.
 */
package com.elsanix.renaiedu.event;

import com.elsanix.renaiedu.beans.home.SearchHistoryBean;

import java.util.List;

public class SearchEvent {
    private List<SearchHistoryBean> mSearchHistoryBeen;

    public SearchEvent(List<SearchHistoryBean> searchHistoryBeen) {
        mSearchHistoryBeen = searchHistoryBeen;
    }

    public List<SearchHistoryBean> getSearchHistoryBeen() {
        return mSearchHistoryBeen;
    }

    public void setSearchHistoryBeen(List<SearchHistoryBean> searchHistoryBeen) {
        mSearchHistoryBeen = searchHistoryBeen;
    }
}
