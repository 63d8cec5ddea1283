/*
 * Maps one database row per user: the xUtils Id annotation on userId makes it the key, and
 * jsonString is stored as given with no parsing or checking here.
 */
package com.elsanix.renaiedu.beans.home;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 一个用户的音频搜索历史, 以 userId 为主键, 历史为 SearchHistoryBean 列表的 JSON
 */
public class SearchAudioBean {
    @Id
    private String userId;
    private String jsonString;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
