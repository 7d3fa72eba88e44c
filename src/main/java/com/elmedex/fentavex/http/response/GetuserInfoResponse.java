/*
 * Response wrapper extending ResponseBean that carries the user information as a UserinfoBean in
 * data.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.UserinfoBean;

public class GetuserInfoResponse extends ResponseBean {
    private UserinfoBean data;

    public UserinfoBean getData() {
        return data;
    }

    public void setData(UserinfoBean data) {
        this.data = data;
    }
}
