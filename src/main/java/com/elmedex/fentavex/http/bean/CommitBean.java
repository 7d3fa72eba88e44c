/*
 * Reply data with one flag; a boolean field defaults to false, so a reply lacking ly_ret reads as
 * not made.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

/**
 * Result of a change: ly_ret is true when it was made.
 */
public class CommitBean extends ResponseBaseData {

    private boolean ly_ret;

    public boolean isLy_ret() {
        return ly_ret;
    }

    public void setLy_ret(boolean ly_ret) {
        this.ly_ret = ly_ret;
    }
}
