/*
 * Holds the shared request fields and turns url, tag and headers into an okhttp Request.Builder
 * for the subclasses.
 */
package com.fentavex.app.http.builder;

import java.util.Map;

import okhttp3.Request;

/**
 * Common part of the request builders: url, tag and headers.
 */
public abstract class OkHttpRequestBuilder {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    /**
     * These setters return the base type, so a subclass's setParams must come before them in a
     * chain.
     */
    public OkHttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public OkHttpRequestBuilder setHeader(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    protected Request.Builder newRequestBuilder(String requestUrl) {
        Request.Builder builder = new Request.Builder().url(requestUrl).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces any earlier value of the same name, so each name carries one
                // value.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    public abstract RequestCall build();
}
