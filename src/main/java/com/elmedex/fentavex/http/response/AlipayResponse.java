/*
 * Response wrapper extending ResponseBean whose data field carries the AlipayBean returned by the
 * server.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.AlipayBean;

public class AlipayResponse extends ResponseBean {
    private AlipayBean data;

    public void setData(AlipayBean data) {
        this.data = data;
    }

    public AlipayBean getData() {
        return data;
    }
}
