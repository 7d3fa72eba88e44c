/*
 * Shares one OkHttpClient, created lazily with the singleton, and hands out fresh request
 * builders. cancelTag walks the client's dispatcher to cancel calls by tag.
 */
package com.fentavex.app.http;

import com.fentavex.app.http.builder.GetBuilder;
import com.fentavex.app.http.builder.PostStringBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient of the app. The client keeps okhttp's default CookieJar.NO_COOKIES,
 * so the Cookie header that CommonRequest sets by hand is sent as it is.
 */
public class HttpUtils {

    private static HttpUtils instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * synchronized keeps two threads from each creating an instance, and with it a second client
     * with its own pools.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Cancels every queued and running call whose request carries this tag.
     */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            // A null tag cancels nothing. Tags match by equals against the tag set through
            // OkHttpRequestBuilder.setTag, and a cancelled call ends in onFailure.
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
