/*
 * Holds a list of playback videos, each with a cover URL, name and watch URL, plus a selected flag
 * that is not among the response keys; every value is stored by a setter and read back unchanged.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class PlaybackListBean extends ResponseBaseData {

    /**
     * Null until setLy_videos is called; the getter returns this same list, not a copy.
     */
    private List<PlayBackEntity> ly_videos;

    public PlaybackListBean() {
    }

    public void setLy_videos(List<PlayBackEntity> ly_videos) {
        this.ly_videos = ly_videos;
    }

    public List<PlayBackEntity> getLy_videos() {
        return ly_videos;
    }

    public static class PlayBackEntity {

        private String ly_cover_url;
        private String ly_name;
        private String ly_watch_url;
        /**
         * Starts false and changes only through setSelected; isSelected reads it back, and nothing
         * else in the class touches it.
         */
        private boolean isSelected = false;

        public PlayBackEntity() {
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setLy_cover_url(String ly_cover_url) {
            this.ly_cover_url = ly_cover_url;
        }

        public void setLy_name(String ly_name) {
            this.ly_name = ly_name;
        }

        public void setLy_watch_url(String ly_watch_url) {
            this.ly_watch_url = ly_watch_url;
        }

        public String getLy_cover_url() {
            return ly_cover_url;
        }

        public String getLy_name() {
            return ly_name;
        }

        public String getLy_watch_url() {
            return ly_watch_url;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
