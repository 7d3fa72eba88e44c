/*
 * onCallbackBefore runs first, on the caller's thread. Parsing then happens off the main thread,
 * and the result or exception is posted back to it through one shared main-looper Handler.
 */
package com.fentavex.app.http.builder;

import android.os.Handler;
import android.os.Looper;

import com.fentavex.app.http.HttpUtils;
import com.fentavex.app.http.callback.BaseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a built request. The response is parsed on okhttp's thread; the callback's onResponse
 * and onException run on the main thread. A cancelled call delivers nothing.
 */
public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final BaseCallback callback) {
        // Runs synchronously on the thread that calls execute, before the request is queued.
        callback.onCallbackBefore();
        HttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A call cancelled through HttpUtils.cancelTag fails with an IOException; dropping
                // it here keeps the callback silent after a cancel.
                if (call.isCanceled()) {
                    return;
                }
                // The url is read now, on okhttp's thread, and carried into the posted Runnable.
                final String url = call.request().url().toString();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onException(e, url);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String url = call.request().url().toString();
                try {
                    // parseResponse must read the body here on okhttp's thread. The finally block
                    // closes the response before onResponse runs on the main thread.
                    final Object result = callback.parseResponse(response);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(e, url);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
