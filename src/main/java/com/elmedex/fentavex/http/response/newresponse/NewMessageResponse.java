/*
 * Response wrapper extending ResponseBean whose data is a list of NewMessageBean entries rather
 * than a single object, held by reference.
 */
package com.elmedex.fentavex.http.response.newresponse;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.newbean.NewMessageBean;

import java.util.List;

public class NewMessageResponse extends ResponseBean {

    private List<NewMessageBean> data;

    public void setData(List<NewMessageBean> data) {
        this.data = data;
    }

    public List<NewMessageBean> getData() {
        return data;
    }
}
