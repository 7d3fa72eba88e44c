/*
 * Builds a GET request whose params are appended to the url's query.
 */
package com.fentavex.app.http.builder;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET request: the params travel as the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder {

    public GetBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url.trim()).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return new RequestCall(newRequestBuilder(urlBuilder.build().toString()).get().build());
    }
}
