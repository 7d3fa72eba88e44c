/*
 * Response wrapper extending ResponseBean that exposes a PayChannelBean payload through getData
 * and setData.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.PayChannelBean;

public class PayChannelResponse extends ResponseBean {
    private PayChannelBean data;

    public PayChannelBean getData() {
        return data;
    }

    public void setData(PayChannelBean data) {
        this.data = data;
    }
}
