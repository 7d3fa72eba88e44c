/*
 * Response wrapper that extends the shared ResponseBean and carries the login payload as one
 * NewLoginBean in its data field.
 */
package com.elmedex.fentavex.http.response.newresponse;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.newbean.NewLoginBean;

public class NewLoginResponse extends ResponseBean {

    private NewLoginBean data;

    public NewLoginBean getData() {
        return data;
    }

    public void setData(NewLoginBean data) {
        this.data = data;
    }
}
