/*
 * Response wrapper extending ResponseBean whose data field holds the PrivilegeBean payload.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.PrivilegeBean;

public class PrivilegeResponse extends ResponseBean {
    private PrivilegeBean data;

    public void setData(PrivilegeBean data) {
        this.data = data;
    }

    public PrivilegeBean getData() {
        return data;
    }
}
