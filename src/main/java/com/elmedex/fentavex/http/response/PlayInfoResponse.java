/*
 * Response wrapper extending ResponseBean whose data holds the live room detail as a
 * PlayDetailBean.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.PlayDetailBean;

public class PlayInfoResponse extends ResponseBean {
    private PlayDetailBean data;

    public void setData(PlayDetailBean data) {
        this.data = data;
    }

    public PlayDetailBean getData() {
        return data;
    }
}
