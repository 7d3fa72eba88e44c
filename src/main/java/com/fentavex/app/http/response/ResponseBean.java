/*
 * Plain fastjson bean for the reply envelope, with no logic of its own. The parser fills the
 * server fields through their setters. The client-side fields carry JSONField(serialize = false,
 * deserialize = false), so fastjson never reads them from the reply and never writes them out. Any
 * field that is never set keeps its Java default of 0, false or null.
 */
package com.fentavex.app.http.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The reply envelope. code, success, errorCode, message, status, page and total come from the
 * server; info, httpCode, response and requestUrl are set on the client.
 */
public class ResponseBean {

    private int code;
    private boolean success;
    private int errorCode;
    private String message;
    private String info;
    /**
     * Typed as Object, so whatever JSON value arrives under status (a number, a string or a nested
     * object) is kept as fastjson builds it.
     */
    private Object status;
    private int page;
    private int total;

    private int httpCode;
    private String response;
    private String requestUrl;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Excluded from JSON in both directions, so info only ever holds what client code sets.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getInfo() {
        return info;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setInfo(String info) {
        this.info = info;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Excluded like info, so a value of 0 means no client code has recorded the HTTP status yet.
     */
    @JSONField(serialize = false, deserialize = false)
    public int getHttpCode() {
        return httpCode;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    /**
     * response and requestUrl have setters only, so nothing in this class reads them back, and
     * because they are excluded from JSON they never appear in serialized output.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setResponse(String response) {
        this.response = response;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
