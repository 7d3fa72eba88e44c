/*
 * Response wrapper extending ResponseBean that holds the full MainPageBean for the home page in
 * data.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.MainPageBean;

public class MainPageResponse extends ResponseBean {
    private MainPageBean data;

    public MainPageBean getData() {
        return data;
    }

    public void setData(MainPageBean data) {
        this.data = data;
    }
}
