/*
 * Response wrapper extending ResponseBean that exposes its CommitBean payload through getData and
 * setData.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.CommitBean;

public class CommitResponse extends ResponseBean {
    private CommitBean data;

    public CommitBean getData() {
        return data;
    }

    public void setData(CommitBean data) {
        this.data = data;
    }
}
