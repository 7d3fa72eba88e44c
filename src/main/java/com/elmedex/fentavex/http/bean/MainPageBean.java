/*
 * Holds the main page response: a list of recommend entries and a list of channel classes, each
 * class carrying its own nested list of channel entries, so a channel entry is reached through
 * getLy_channel_class_list and then getLy_channel_list. The type extends ResponseBaseData, whose
 * members are not declared here. Every setter stores the reference it is given and every getter
 * returns that same reference, so lists are shared with callers rather than copied. Any field
 * never set stays null for objects and 0 for ints.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class MainPageBean extends ResponseBaseData {

    /**
     * Stays null until setLy_recommend_list runs, so code that walks it must handle null as well
     * as an empty list.
     */
    private List<LyRecommendListEntity> ly_recommend_list;
    private List<LyChannelClassListEntity> ly_channel_class_list;

    public void setLy_recommend_list(List<LyRecommendListEntity> ly_recommend_list) {
        this.ly_recommend_list = ly_recommend_list;
    }

    public void setLy_channel_class_list(List<LyChannelClassListEntity> ly_channel_class_list) {
        this.ly_channel_class_list = ly_channel_class_list;
    }

    public List<LyRecommendListEntity> getLy_recommend_list() {
        return ly_recommend_list;
    }

    public List<LyChannelClassListEntity> getLy_channel_class_list() {
        return ly_channel_class_list;
    }

    /**
     * One recommend entry: ly_image_url plus the ly_object_type and ly_object_value pair, kept
     * side by side with no check here that the type and value agree.
     */
    public static class LyRecommendListEntity {

        private String ly_image_url;
        private int ly_object_type;
        private String ly_object_value;

        public void setLy_image_url(String ly_image_url) {
            this.ly_image_url = ly_image_url;
        }

        public void setLy_object_type(int ly_object_type) {
            this.ly_object_type = ly_object_type;
        }

        public void setLy_object_value(String ly_object_value) {
            this.ly_object_value = ly_object_value;
        }

        public String getLy_image_url() {
            return ly_image_url;
        }

        public int getLy_object_type() {
            return ly_object_type;
        }

        public String getLy_object_value() {
            return ly_object_value;
        }
    }

    /**
     * A channel class groups its channels in ly_channel_list. ly_channel_count is a separate int
     * that nothing here keeps equal to the list's size, so a class can report a count of 8 while
     * its list holds 3 entries.
     */
    public static class LyChannelClassListEntity {
        private int ly_channel_class_id;
        private int ly_channel_count;
        private String ly_class_name;
        private List<LyChannelListEntity> ly_channel_list;

        public void setLy_channel_class_id(int ly_channel_class_id) {
            this.ly_channel_class_id = ly_channel_class_id;
        }

        public void setLy_class_name(String ly_class_name) {
            this.ly_class_name = ly_class_name;
        }

        public void setLy_channel_count(int ly_channel_count) {
            this.ly_channel_count = ly_channel_count;
        }

        public void setLy_channel_list(List<LyChannelListEntity> ly_channel_list) {
            this.ly_channel_list = ly_channel_list;
        }

        public int getLy_channel_class_id() {
            return ly_channel_class_id;
        }

        public String getLy_class_name() {
            return ly_class_name;
        }

        public int getLy_channel_count() {
            return ly_channel_count;
        }

        public List<LyChannelListEntity> getLy_channel_list() {
            return ly_channel_list;
        }

        /**
         * A single channel entry inside a class, reached only through its parent's
         * ly_channel_list.
         */
        public static class LyChannelListEntity {

            private int ly_id;
            private int ly_channel_id;
            private String ly_lookers_text;
            private String ly_name;
            /**
             * The price is held as a String, not a number, so any arithmetic on it needs parsing
             * by the caller first.
             */
            private String ly_video_price;
            /**
             * ly_is_live is an int rather than a boolean, and this class attaches no meaning to
             * its values.
             */
            private int ly_is_live;
            private String ly_image;
            private String ly_link;
            /**
             * headerName and isTop sit beside the ly_ fields but in this file are changed only
             * through setHeaderName and setTop. headerName starts null and isTop starts false.
             */
            private String headerName;
            private boolean isTop = false;

            public void setHeaderName(String headerName) {
                this.headerName = headerName;
            }

            /**
             * The setter is named setTop and the getter isTop(), following the JavaBeans boolean
             * naming pattern rather than the ly_ naming used by the other fields.
             */
            public void setTop(boolean top) {
                isTop = top;
            }

            public void setLy_id(int ly_id) {
                this.ly_id = ly_id;
            }

            public void setLy_channel_id(int ly_channel_id) {
                this.ly_channel_id = ly_channel_id;
            }

            public void setLy_lookers_text(String ly_lookers_text) {
                this.ly_lookers_text = ly_lookers_text;
            }

            public void setLy_name(String ly_name) {
                this.ly_name = ly_name;
            }

            public void setLy_video_price(String ly_video_price) {
                this.ly_video_price = ly_video_price;
            }

            public void setLy_is_live(int ly_is_live) {
                this.ly_is_live = ly_is_live;
            }

            public void setLy_image(String ly_image) {
                this.ly_image = ly_image;
            }

            public void setLy_link(String ly_link) {
                this.ly_link = ly_link;
            }

            public int getLy_id() {
                return ly_id;
            }

            public int getLy_channel_id() {
                return ly_channel_id;
            }

            public String getLy_lookers_text() {
                return ly_lookers_text;
            }

            public String getLy_name() {
                return ly_name;
            }

            public String getLy_video_price() {
                return ly_video_price;
            }

            public String getLy_image() {
                return ly_image;
            }

            public String getLy_link() {
                return ly_link;
            }

            public int getLy_is_live() {
                return ly_is_live;
            }

            public boolean isTop() {
                return isTop;
            }

            public String getHeaderName() {
                return headerName;
            }
        }
    }
}
