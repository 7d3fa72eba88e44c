/*
 * Response wrapper extending ResponseBean whose data field holds a ComsuptionBean with the
 * consumption payload.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.ComsuptionBean;

public class ComsuptionResponse extends ResponseBean {
    private ComsuptionBean data;

    public ComsuptionBean getData() {
        return data;
    }

    public void setData(ComsuptionBean data) {
        this.data = data;
    }
}
