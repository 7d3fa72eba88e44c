/*
 * Response wrapper for one page of playback videos: data holds the video entries, typed as
 * NewPlayDetailBean's nested video entity, plus a flag saying whether another page follows.
 */
package com.elmedex.fentavex.http.response.newresponse;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.newbean.NewPlayDetailBean;

import java.io.Serializable;
import java.util.List;

public class NewPlaybackListResponse extends ResponseBean {

    private PlaybackEntity data;

    public void setData(PlaybackEntity data) {
        this.data = data;
    }

    public PlaybackEntity getData() {
        return data;
    }

    public static class PlaybackEntity implements Serializable {

        /**
         * Defaults to false when never set, so a caller paging on this flag stops after the
         * current page.
         */
        private boolean hasNextPage;
        private List<NewPlayDetailBean.VideosEntity> videos;

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setVideos(List<NewPlayDetailBean.VideosEntity> videos) {
            this.videos = videos;
        }

        public List<NewPlayDetailBean.VideosEntity> getVideos() {
            return videos;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }
    }
}
