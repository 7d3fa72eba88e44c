/*
 * Turns an HTTP response into a typed result: parseResponse builds the T that is then passed to
 * onResponse, and a failure goes to onException together with the request url.
 */
package com.fentavex.app.http.callback;

import okhttp3.Response;

/**
 * parseResponse runs on okhttp's thread; onResponse and onException on the main thread.
 */
public abstract class BaseCallback<T> {

    public void onCallbackBefore() {
    }

    public abstract T parseResponse(Response response) throws Exception;

    public abstract void onResponse(T response);

    public abstract void onException(Exception error, String url);
}
