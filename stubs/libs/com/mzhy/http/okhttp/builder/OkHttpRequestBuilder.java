/*
 * Stand-in for okhttp-utils' request builder base: url, tag, id, params and headers.
 */
package com.mzhy.http.okhttp.builder;

import com.mzhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected int id;
    protected Map<String, String> params = new LinkedHashMap<>();
    protected Map<String, String> headers = new LinkedHashMap<>();

    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    public B tag(Object tag) {
        this.tag = tag;
        return (B) this;
    }

    public B id(int id) {
        this.id = id;
        return (B) this;
    }

    /**
     * This merges into the params already added and turns null values into empty text, whereas
     * okhttp-utils replaces the whole map with the one given.
     */
    public B params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                this.params.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        return (B) this;
    }

    public B addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return (B) this;
    }

    public B headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return (B) this;
    }

    public abstract RequestCall build();
}
