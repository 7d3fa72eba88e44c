/*
 * Builds a POST request whose params form a url-encoded form body.
 */
package com.fentavex.app.http.builder;

import java.util.Map;

import okhttp3.FormBody;

/**
 * POST request: the params travel as an application/x-www-form-urlencoded body.
 */
public class PostStringBuilder extends OkHttpRequestBuilder {

    public PostStringBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field; a null or empty map still sends an empty
                // form body.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return new RequestCall(newRequestBuilder(url.trim()).post(body.build()).build());
    }
}
