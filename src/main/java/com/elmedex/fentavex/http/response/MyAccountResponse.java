/*
 * Reply envelope whose data field carries a MyAccountBean; data is null until set, so callers
 * check it before use.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.MyAccountBean;

/**
 * Response envelope carrying a MyAccountBean in data.
 */
public class MyAccountResponse extends ResponseBean {
    private MyAccountBean data;

    public MyAccountBean getData() {
        return data;
    }

    public void setData(MyAccountBean data) {
        this.data = data;
    }
}
