/*
 * Response wrapper extending ResponseBean whose data field holds one NewMainClassBean, set and
 * read through the plain accessors below.
 */
package com.elmedex.fentavex.http.response.newresponse;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.newbean.NewMainClassBean;

public class NewMainResponse extends ResponseBean {

    private NewMainClassBean data;

    public void setData(NewMainClassBean data) {
        this.data = data;
    }

    public NewMainClassBean getData() {
        return data;
    }
}
