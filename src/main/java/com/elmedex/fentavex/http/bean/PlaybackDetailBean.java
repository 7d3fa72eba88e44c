/*
 * Holds the data of one playback detail response: name, image, share and channel fields, an int
 * visit count, and three lists of nested entries for course parts, courses and recommended themes.
 * Each value goes in through a setter and comes back unchanged through the matching getter, with
 * no checks or conversion. Strings and lists stay null and the count stays 0 until set. The nested
 * classes are static, so their instances are created without an outer PlaybackDetailBean and can
 * be built and filled on their own before being placed in a list.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

/**
 * Declares only the payload fields below on top of ResponseBaseData; the field names match the
 * keys in the sample comment, except ly_course_parts, which the sample does not list.
 */
public class PlaybackDetailBean extends ResponseBaseData {
    /**
     * ly_demand_channel_no :
     * ly_image :
     * ly_name :
     * ly_playbill_image :
     * ly_share_img :
     * ly_share_text
     * ly_visit_count
     * ly_courses : [{"ly_id":"","ly_name":"","ly_thumbnail":""}]
     * ly_recom_themes : [{"ly_id":"","ly_name":"","ly_thumbnail":"","ly_visit_count":"","ly_icon_promotion":""}]
     */

    private String ly_demand_channel_no;
    private String ly_image;
    private String ly_name;
    private String ly_playbill_image;
    private String ly_share_img;
    private String ly_share_text;
    /**
     * Kept as an int, so a missing count reads as 0; the visit count on LyRecomThemesEntity in
     * this class is a String instead, so the two can't be compared without converting one.
     */
    private int ly_visit_count;

    /**
     * Not in the sample above; its entries are LyCoursePartsEntity, whose start and end times are
     * plain Strings with no parsing.
     */
    private List<LyCoursePartsEntity> ly_course_parts;
    /**
     * Both lists are null until their setters run, and a list may be empty; callers reading
     * entries need to handle both cases.
     */
    private List<LyCoursesEntity> ly_courses;
    private List<LyRecomThemesEntity> ly_recom_themes;

    public PlaybackDetailBean() {
    }

    public void setLy_demand_channel_no(String ly_demand_channel_no) {
        this.ly_demand_channel_no = ly_demand_channel_no;
    }

    public void setLy_image(String ly_image) {
        this.ly_image = ly_image;
    }

    public void setLy_name(String ly_name) {
        this.ly_name = ly_name;
    }

    public void setLy_playbill_image(String ly_playbill_image) {
        this.ly_playbill_image = ly_playbill_image;
    }

    public void setLy_share_img(String ly_share_img) {
        this.ly_share_img = ly_share_img;
    }

    public void setLy_share_text(String ly_share_text) {
        this.ly_share_text = ly_share_text;
    }

    public void setLy_visit_count(int ly_visit_count) {
        this.ly_visit_count = ly_visit_count;
    }


    public void setLy_course_parts(List<LyCoursePartsEntity> ly_course_parts) {
        this.ly_course_parts = ly_course_parts;
    }

    public void setLy_courses(List<LyCoursesEntity> ly_courses) {
        this.ly_courses = ly_courses;
    }

    public void setLy_recom_themes(List<LyRecomThemesEntity> ly_recom_themes) {
        this.ly_recom_themes = ly_recom_themes;
    }

    public String getLy_demand_channel_no() {
        return ly_demand_channel_no;
    }

    public String getLy_image() {
        return ly_image;
    }

    public String getLy_name() {
        return ly_name;
    }

    public String getLy_playbill_image() {
        return ly_playbill_image;
    }

    public String getLy_share_img() {
        return ly_share_img;
    }

    public String getLy_share_text() {
        return ly_share_text;
    }

    public int getLy_visit_count() {
        return ly_visit_count;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it change
     * this bean's data too.
     */
    public List<LyCoursePartsEntity> getLy_course_parts() {
        return ly_course_parts;
    }

    public List<LyCoursesEntity> getLy_courses() {
        return ly_courses;
    }

    public List<LyRecomThemesEntity> getLy_recom_themes() {
        return ly_recom_themes;
    }

    /**
     * One course part: name, subtitle, thumbnail and start and end times, all Strings held exactly
     * as set, so comparing or sorting by time needs parsing outside this class.
     */
    public static class LyCoursePartsEntity {
        private String ly_end_at;
        private String ly_name;
        private String ly_start_at;
        private String ly_subtitle;
        private String ly_thumbnail;

        public LyCoursePartsEntity() {
        }

        public String getLy_name() {
            return ly_name;
        }

        public void setLy_name(String ly_name) {
            this.ly_name = ly_name;
        }

        public void setLy_end_at(String ly_end_at) {
            this.ly_end_at = ly_end_at;
        }

        public void setLy_start_at(String ly_start_at) {
            this.ly_start_at = ly_start_at;
        }

        public void setLy_subtitle(String ly_subtitle) {
            this.ly_subtitle = ly_subtitle;
        }

        public void setLy_thumbnail(String ly_thumbnail) {
            this.ly_thumbnail = ly_thumbnail;
        }

        public String getLy_end_at() {
            return ly_end_at;
        }

        public String getLy_start_at() {
            return ly_start_at;
        }

        public String getLy_subtitle() {
            return ly_subtitle;
        }

        public String getLy_thumbnail() {
            return ly_thumbnail;
        }
    }

    /**
     * Has the same three fields as SignUpBean.LyCoursesEntity but is a separate type, so a list of
     * one can't be passed where a list of the other is expected.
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
     * A recommended theme whose ly_visit_count is a String, unlike the int visit count on the
     * theme entity of the same name in SignUpBean; numeric use here needs parsing by the caller.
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
        private String ly_visit_count;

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

        public void setLy_visit_count(String ly_visit_count) {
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

        public String getLy_visit_count() {
            return ly_visit_count;
        }
    }
}
