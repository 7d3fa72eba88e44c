/*
 * Response wrapper extending ResponseBean whose data is a single nested
 * MainPageBean.LyChannelClassListEntity, not a whole MainPageBean page.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.MainPageBean;

public class MainChannelListResponse extends ResponseBean {
    private MainPageBean.LyChannelClassListEntity data;

    public MainPageBean.LyChannelClassListEntity getData() {
        return data;
    }

    public void setData(MainPageBean.LyChannelClassListEntity data) {
        this.data = data;
    }
}
