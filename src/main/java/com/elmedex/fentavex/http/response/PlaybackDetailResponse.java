/*
 * Response wrapper extending ResponseBean whose data field holds the PlaybackDetailBean for one
 * playback.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.PlaybackDetailBean;

public class PlaybackDetailResponse  extends ResponseBean {
    private PlaybackDetailBean data;

    public PlaybackDetailBean getData() {
        return data;
    }

    public void setData(PlaybackDetailBean data) {
        this.data = data;
    }
}
