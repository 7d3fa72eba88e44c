/*
 * Response wrapper extending ResponseBean that carries the playback comment payload as a
 * PlaybackCommentBean in its data field.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.PlaybackCommentBean;

public class PlaybackCommentResponse extends ResponseBean {
    private PlaybackCommentBean data;
    public void setData(PlaybackCommentBean data) {
        this.data = data;
    }

    public PlaybackCommentBean getData() {
        return data;
    }
}
