/*
 * Collects a request's pieces in four insertion-ordered maps. The two addParam overloads route by
 * value type: strings go to the form fields, files go to the file map.
 */
package com.lidroid.mutils.network;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数: 表单字段、请求头、单个文件和文件组
 */
public class ReqParams {
    /**
     * LinkedHashMap keeps insertion order; a repeated key replaces the value but keeps its first
     * position.
     */
    private final Map<String, String> param = new LinkedHashMap<String, String>();
    private final Map<String, String> head = new LinkedHashMap<String, String>();
    private final Map<String, File> file = new LinkedHashMap<String, File>();
    /**
     * The getters return the maps themselves, so callers can fill or change them directly.
     */
    private final Map<String, List<File>> mapList = new LinkedHashMap<String, List<File>>();

    public void addParam(String key, String value) {
        param.put(key, value);
    }

    /**
     * A File value goes to the file map, never to the form fields.
     */
    public void addParam(String key, File value) {
        file.put(key, value);
    }

    public void addHead(String key, String value) {
        head.put(key, value);
    }

    public Map<String, String> getParam() {
        return param;
    }

    public Map<String, String> getHead() {
        return head;
    }

    public Map<String, File> getFile() {
        return file;
    }

    public Map<String, List<File>> getMapList() {
        return mapList;
    }
}
