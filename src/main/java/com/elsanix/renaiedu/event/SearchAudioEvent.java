/*
 * Carries a search string and a boolean, both set in the constructor; the key is held as given,
 * with no trimming or null check.
 */
package com.elsanix.renaiedu.event;

/**
 * 音频搜索: key 是搜索词, startSearch 为 true 时重新搜索
 */
public class SearchAudioEvent {
    private String key;
    private boolean startSearch;

    public SearchAudioEvent(String key, boolean startSearch) {
        this.key = key;
        this.startSearch = startSearch;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isStartSearch() {
        return startSearch;
    }

    public void setStartSearch(boolean startSearch) {
        this.startSearch = startSearch;
    }
}
