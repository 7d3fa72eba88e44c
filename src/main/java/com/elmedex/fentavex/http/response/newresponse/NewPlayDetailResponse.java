/*
 * Response wrapper extending ResponseBean whose data field holds one NewPlayDetailBean, the bean
 * whose nested video entity the playback list also uses.
 */
package com.elmedex.fentavex.http.response.newresponse;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.newbean.NewPlayDetailBean;

public class NewPlayDetailResponse extends ResponseBean {

    private NewPlayDetailBean data;

    public NewPlayDetailBean getData() {
        return data;
    }

    public void setData(NewPlayDetailBean data) {
        this.data = data;
    }

}
