/*
 * Holds one page of purchase records: the page number, page size and total count, plus a list of
 * pay entries. Each pay entry has an id, a package flag and name, a group-buy state and a list of
 * channel entries. Channel entries repeat ly_group_buy_state and ly_is_package and add titleFlag
 * and title. Nothing here copies values from a pay entry into its channels, so each field has to
 * be set on the object that owns it.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class PurchaseBean extends ResponseBaseData {
    /**
     * The three paging values are plain ints held as set; this class does no page arithmetic, and
     * each reads 0 if never set.
     */
    private int ly_page;
    private int ly_page_size;
    private int ly_total;
    /**
     * Null until setLy_paylist is called; the getter hands back this same list, so edits through
     * it change the bean.
     */
    private List<LyPaylistEntity> ly_paylist;

    public PurchaseBean() {
    }

    public void setLy_page(int ly_page) {
        this.ly_page = ly_page;
    }

    public void setLy_page_size(int ly_page_size) {
        this.ly_page_size = ly_page_size;
    }

    public void setLy_total(int ly_total) {
        this.ly_total = ly_total;
    }

    public void setLy_paylist(List<LyPaylistEntity> ly_paylist) {
        this.ly_paylist = ly_paylist;
    }

    public int getLy_page() {
        return ly_page;
    }

    public int getLy_page_size() {
        return ly_page_size;
    }

    public int getLy_total() {
        return ly_total;
    }

    public List<LyPaylistEntity> getLy_paylist() {
        return ly_paylist;
    }

    /**
     * One purchase record; ly_is_package and ly_group_buy_state are ints whose values this class
     * never checks.
     */
    public static class LyPaylistEntity {


        /**
         * ly_pay_id : 1
         * ly_is_package : 0
         * ly_package_name :
         * ly_group_buy_state : 1
         * ly_channel_list : [{"ly_id":1,"ly_channel_id":2,"ly_channel_name":"","ly_live_time":"","ly_cover_image":""}]
         */

        private int ly_pay_id;
        private int ly_is_package;
        private String ly_package_name;
        private int ly_group_buy_state;
        /**
         * The channels in this record; null until setLy_channel_list is called, and the getter
         * returns the stored reference.
         */
        private List<LyChannelListEntity> ly_channel_list;

        public LyPaylistEntity() {
        }

        public void setLy_pay_id(int ly_pay_id) {
            this.ly_pay_id = ly_pay_id;
        }

        public void setLy_is_package(int ly_is_package) {
            this.ly_is_package = ly_is_package;
        }

        public void setLy_package_name(String ly_package_name) {
            this.ly_package_name = ly_package_name;
        }

        public void setLy_group_buy_state(int ly_group_buy_state) {
            this.ly_group_buy_state = ly_group_buy_state;
        }

        public void setLy_channel_list(List<LyChannelListEntity> ly_channel_list) {
            this.ly_channel_list = ly_channel_list;
        }

        public int getLy_pay_id() {
            return ly_pay_id;
        }

        public int getLy_is_package() {
            return ly_is_package;
        }

        public String getLy_package_name() {
            return ly_package_name;
        }

        public int getLy_group_buy_state() {
            return ly_group_buy_state;
        }

        public List<LyChannelListEntity> getLy_channel_list() {
            return ly_channel_list;
        }

        /**
         * One channel in a purchase record; the id, channel id, name, live time and cover image
         * come from the sample keys, and the live time stays a raw String.
         */
        public static class LyChannelListEntity {
            /**
             * ly_id : 1
             * ly_channel_id : 2
             * ly_channel_name :
             * ly_live_time :
             * ly_cover_image :
             */

            private int ly_id;
            private int ly_channel_id;
            private String ly_channel_name;
            private String ly_live_time;
            private String ly_cover_image;

            /**
             * titleFlag and title are not in the sample; titleFlag starts at 0 and title at null
             * until their setters run.
             */
            private int titleFlag = 0;
            private String title;
            /**
             * Same names as fields on the enclosing pay entry but separate storage: setting them
             * on the pay entry leaves these unchanged, and the reverse holds too.
             */
            private int ly_group_buy_state;
            private int ly_is_package;

            public LyChannelListEntity() {
            }

            public void setLy_group_buy_state(int ly_group_buy_state) {
                this.ly_group_buy_state = ly_group_buy_state;
            }

            public void setLy_is_package(int ly_is_package) {
                this.ly_is_package = ly_is_package;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitleFlag(int titleFlag) {
                this.titleFlag = titleFlag;
            }

            public void setLy_id(int ly_id) {
                this.ly_id = ly_id;
            }

            public void setLy_channel_id(int ly_channel_id) {
                this.ly_channel_id = ly_channel_id;
            }

            public void setLy_channel_name(String ly_channel_name) {
                this.ly_channel_name = ly_channel_name;
            }

            public void setLy_live_time(String ly_live_time) {
                this.ly_live_time = ly_live_time;
            }

            public void setLy_cover_image(String ly_cover_image) {
                this.ly_cover_image = ly_cover_image;
            }

            public int getLy_id() {
                return ly_id;
            }

            public int getLy_channel_id() {
                return ly_channel_id;
            }

            public String getLy_channel_name() {
                return ly_channel_name;
            }

            public String getLy_live_time() {
                return ly_live_time;
            }

            public String getLy_cover_image() {
                return ly_cover_image;
            }

            public int getTitleFlag() {
                return titleFlag;
            }

            public String getTitle() {
                return title;
            }

            public int getLy_group_buy_state() {
                return ly_group_buy_state;
            }

            public int getLy_is_package() {
                return ly_is_package;
            }
        }
    }
}
