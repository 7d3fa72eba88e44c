/*
 * Maps an exception to a user-facing message by its type; only info is set on the returned bean.
 */
package com.fentavex.app.exception;

import com.fentavex.app.http.response.ResponseBean;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns a failed request into a ResponseBean whose info is the text shown to the user.
 */
public class ExceptionUtils {

    public static ResponseBean getResponseDataErrorInfo(Exception e) {
        ResponseBean bean = new ResponseBean();
        // A null exception stands for a reply that arrived but could not be parsed. Timeouts,
        // unknown hosts and refused connections get their own text, and everything else a general
        // one.
        if (e == null) {
            bean.setInfo("数据解析失败");
        } else if (e instanceof SocketTimeoutException) {
            bean.setInfo("网络连接超时，请稍后再试");
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            bean.setInfo("网络不可用，请检查网络");
        } else {
            bean.setInfo("请求失败，请稍后再试");
        }
        return bean;
    }
}
