/*
 * Response wrapper extending ResponseBean that carries a single NewPayBean payload in its data
 * field, exposed through plain accessors.
 */
package com.elmedex.fentavex.http.response.newresponse;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.newbean.NewPayBean;

public class NewPayResponse extends ResponseBean {

    private NewPayBean data;

    public void setData(NewPayBean data) {
        this.data = data;
    }

    public NewPayBean getData() {
        return data;
    }
}
