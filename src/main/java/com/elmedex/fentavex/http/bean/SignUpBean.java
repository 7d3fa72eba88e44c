/*
 * Holds the data of one sign-up response: description, images, live time, name, preview channel
 * number, share fields, a buy count and a price, plus lists of courses and recommended themes.
 * Values pass through setters and getters unchanged. Strings and lists stay null and ints stay 0
 * until set. The nested LyCoursesEntity and LyRecomThemesEntity share names with those in
 * PlaybackDetailBean but are separate types, and here the theme visit count is an int.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class SignUpBean extends ResponseBaseData {


    /**
     * ly_buy_count : 5
     * ly_description :
     * ly_image :
     * ly_live_at :
     * ly_name :
     * ly_preview_channel_no :
     * ly_price :
     * ly_share_img :
     * ly_share_text :
     * ly_courses : [{"ly_id":"","ly_name":"","ly_thumbnail":""}]
     * ly_recom_themes : [{"ly_id":"","ly_name":"","ly_thumbnail":"","ly_visit_count":"","ly_icon_promotion":""}]
     */

    private int ly_buy_count;
    private String ly_description;
    private String ly_image;
    /**
     * The live time is a raw String; nothing here parses it or checks its form.
     */
    private String ly_live_at;
    private String ly_name;
    /**
     * The preview channel number is a String, so a leading zero or other non-digit text is kept as
     * given.
     */
    private String ly_preview_channel_no;
    /**
     * The price is an int here, so a missing value reads as 0, the same as a price of 0.
     */
    private int ly_price;
    private String ly_share_img;
    private String ly_share_text;
    /**
     * Both lists are null until their setters run; the getters return the stored lists, not
     * copies.
     */
    private List<LyCoursesEntity> ly_courses;
    private List<LyRecomThemesEntity> ly_recom_themes;

    public SignUpBean() {
    }

    public void setLy_buy_count(int ly_buy_count) {
        this.ly_buy_count = ly_buy_count;
    }

    public void setLy_description(String ly_description) {
        this.ly_description = ly_description;
    }

    public void setLy_image(String ly_image) {
        this.ly_image = ly_image;
    }

    public void setLy_live_at(String ly_live_at) {
        this.ly_live_at = ly_live_at;
    }

    public void setLy_name(String ly_name) {
        this.ly_name = ly_name;
    }

    public void setLy_preview_channel_no(String ly_preview_channel_no) {
        this.ly_preview_channel_no = ly_preview_channel_no;
    }

    public void setLy_price(int ly_price) {
        this.ly_price = ly_price;
    }

    public void setLy_share_img(String ly_share_img) {
        this.ly_share_img = ly_share_img;
    }

    public void setLy_share_text(String ly_share_text) {
        this.ly_share_text = ly_share_text;
    }

    public void setLy_courses(List<LyCoursesEntity> ly_courses) {
        this.ly_courses = ly_courses;
    }

    public void setLy_recom_themes(List<LyRecomThemesEntity> ly_recom_themes) {
        this.ly_recom_themes = ly_recom_themes;
    }

    public int getLy_buy_count() {
        return ly_buy_count;
    }

    public String getLy_description() {
        return ly_description;
    }

    public String getLy_image() {
        return ly_image;
    }

    public String getLy_live_at() {
        return ly_live_at;
    }

    public String getLy_name() {
        return ly_name;
    }

    public String getLy_preview_channel_no() {
        return ly_preview_channel_no;
    }

    public int getLy_price() {
        return ly_price;
    }

    public String getLy_share_img() {
        return ly_share_img;
    }

    public String getLy_share_text() {
        return ly_share_text;
    }

    public List<LyCoursesEntity> getLy_courses() {
        return ly_courses;
    }

    public List<LyRecomThemesEntity> getLy_recom_themes() {
        return ly_recom_themes;
    }

    /**
     * Course entry for this response; the id is a String and all three values are kept as set.
     */
    public static class LyCoursesEntity {
        /**
         * ly_id :
         * ly_name :
         * ly_thumbnail :
         */

        private String ly_id;
        private String ly_name;
        private String ly_thumbnail;

        public LyCoursesEntity() {
        }

        public void setLy_id(String ly_id) {
            this.ly_id = ly_id;
        }

        public void setLy_name(String ly_name) {
            this.ly_name = ly_name;
        }

        public void setLy_thumbnail(String ly_thumbnail) {
            this.ly_thumbnail = ly_thumbnail;
        }

        public String getLy_id() {
            return ly_id;
        }

        public String getLy_name() {
            return ly_name;
        }

        public String getLy_thumbnail() {
            return ly_thumbnail;
        }
    }

    /**
     * Recommended theme for this response; every field is a String except ly_visit_count, which is
     * an int here.
     */
    public static class LyRecomThemesEntity {
        /**
         * ly_id :
         * ly_name :
         * ly_thumbnail :
         * ly_visit_count :
         * ly_icon_promotion :
         */

        private String ly_icon_promotion;
        private String ly_id;
        private String ly_name;
        private String ly_thumbnail;
        /**
         * An int, so a missing value reads as 0; code moving themes between this class and
         * PlaybackDetailBean must convert, since that one stores a String.
         */
        private int ly_visit_count;

        public LyRecomThemesEntity() {
        }

        public void setLy_icon_promotion(String ly_icon_promotion) {
            this.ly_icon_promotion = ly_icon_promotion;
        }

        public void setLy_id(String ly_id) {
            this.ly_id = ly_id;
        }

        public void setLy_name(String ly_name) {
            this.ly_name = ly_name;
        }

        public void setLy_thumbnail(String ly_thumbnail) {
            this.ly_thumbnail = ly_thumbnail;
        }

        public void setLy_visit_count(int ly_visit_count) {
            this.ly_visit_count = ly_visit_count;
        }

        public String getLy_icon_promotion() {
            return ly_icon_promotion;
        }

        public String getLy_id() {
            return ly_id;
        }

        public String getLy_name() {
            return ly_name;
        }

        public String getLy_thumbnail() {
            return ly_thumbnail;
        }

        public int getLy_visit_count() {
            return ly_visit_count;
        }
    }
}
