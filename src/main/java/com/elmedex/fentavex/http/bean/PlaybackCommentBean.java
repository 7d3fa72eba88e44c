/*
 * Holds one page of playback comments: paging values and a count text, all Strings, plus a list of
 * review entries with head image, content, nickname and time text. Accessors store and return
 * references without copying or parsing.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class PlaybackCommentBean extends ResponseBaseData {

    /**
     * ly_page and ly_page_size are Strings here, unlike the int paging fields in MessageListBean,
     * so a caller doing page arithmetic must parse them and handle null.
     */
    private String ly_page;
    private String ly_page_size;
    /**
     * The count is kept as text rather than as a number, and it is not tied to ly_reviews.size().
     */
    private String ly_count_text;
    private List<LyReviewsEntity> ly_reviews;

    public void setLy_count_text(String ly_count_text) {
        this.ly_count_text = ly_count_text;
    }

    public void setLy_page(String ly_page) {
        this.ly_page = ly_page;
    }

    public void setLy_page_size(String ly_page_size) {
        this.ly_page_size = ly_page_size;
    }

    public void setLy_reviews(List<LyReviewsEntity> ly_reviews) {
        this.ly_reviews = ly_reviews;
    }

    public String getLy_count_text() {
        return ly_count_text;
    }

    public String getLy_page() {
        return ly_page;
    }

    public String getLy_page_size() {
        return ly_page_size;
    }

    public List<LyReviewsEntity> getLy_reviews() {
        return ly_reviews;
    }

    /**
     * A single review. ly_time_text is kept as the text it was set to, with no date parsing here.
     */
    public static class LyReviewsEntity {

        private String ly_headimgurl;
        private String ly_content;
        private String ly_nick_name;
        private String ly_time_text;

        public void setLy_content(String ly_content) {
            this.ly_content = ly_content;
        }

        public void setLy_headimgurl(String ly_headimgurl) {
            this.ly_headimgurl = ly_headimgurl;
        }

        public void setLy_nick_name(String ly_nick_name) {
            this.ly_nick_name = ly_nick_name;
        }

        public void setLy_time_text(String ly_time_text) {
            this.ly_time_text = ly_time_text;
        }

        public String getLy_content() {
            return ly_content;
        }

        public String getLy_headimgurl() {
            return ly_headimgurl;
        }

        public String getLy_nick_name() {
            return ly_nick_name;
        }

        public String getLy_time_text() {
            return ly_time_text;
        }
    }
}
