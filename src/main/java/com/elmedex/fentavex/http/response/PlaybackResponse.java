/*
 * Response wrapper extending ResponseBean that exposes the playback list as a PlaybackListBean
 * through data.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.PlaybackListBean;

public class PlaybackResponse extends ResponseBean{
    private PlaybackListBean data;

    public PlaybackListBean getData() {
        return data;
    }

    public void setData(PlaybackListBean data) {
        this.data = data;
    }
}
