/*
 * Response wrapper extending ResponseBean that carries the WXPayBean payment payload in data.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.WXPayBean;

public class WXPayResponse  extends ResponseBean {
    private WXPayBean data;

    public WXPayBean getData() {
        return data;
    }

    public void setData(WXPayBean data) {
        this.data = data;
    }
}
