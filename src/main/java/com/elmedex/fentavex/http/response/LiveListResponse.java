/*
 * Response wrapper extending ResponseBean whose data field holds the LiveListBean payload for the
 * live list.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.LiveListBean;

public class LiveListResponse extends ResponseBean {
    private LiveListBean data;

    public LiveListBean getData() {
        return data;
    }

    public void setData(LiveListBean data) {
        this.data = data;
    }
}
