/*
 * Carries whitelist status and the special rights that go with it: an int flag and one nested
 * object holding two lists, special-price items and free items. Both lists use the same
 * LyFreeEntity type, so an item from either list can be handled by the same code, and any field an
 * item was never given stays null or 0. Each item also has headFlag and privilegeType, which are
 * not in the sample and start at 0. Values pass through setters and getters unchanged.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class PrivilegeBean extends ResponseBaseData {

    /**
     * ly_in_whitelist : 1
     * ly_whitelist_special_right_list : {"ly_special_price":[{"ly_id":1,"ly_name":"","ly_price":"","ly_original_price":"","ly_start_time":"","ly_end_time":"","ly_time_info":""}],"ly_free":[{"ly_id":1,"ly_name":"","ly_original_price":"","ly_start_time":"","ly_end_time":"","ly_time_info":""}]}
     */

    private int ly_in_whitelist;
    /**
     * Null until its setter runs; the two right lists are reached only through this object, so
     * reading them needs it set first.
     */
    private LyWhitelistSpecialRightListEntity ly_whitelist_special_right_list;

    public void setLy_in_whitelist(int ly_in_whitelist) {
        this.ly_in_whitelist = ly_in_whitelist;
    }

    public void setLy_whitelist_special_right_list(LyWhitelistSpecialRightListEntity ly_whitelist_special_right_list) {
        this.ly_whitelist_special_right_list = ly_whitelist_special_right_list;
    }

    public int getLy_in_whitelist() {
        return ly_in_whitelist;
    }

    public LyWhitelistSpecialRightListEntity getLy_whitelist_special_right_list() {
        return ly_whitelist_special_right_list;
    }

    /**
     * Groups the two right lists; each getter returns the stored list reference, or null if its
     * setter was never called.
     */
    public static class LyWhitelistSpecialRightListEntity {
        private List<LyFreeEntity> ly_special_price;
        private List<LyFreeEntity> ly_free;

        public void setLy_special_price(List<LyFreeEntity> ly_special_price) {
            this.ly_special_price = ly_special_price;
        }

        public void setLy_free(List<LyFreeEntity> ly_free) {
            this.ly_free = ly_free;
        }

        public List<LyFreeEntity> getLy_special_price() {
            return ly_special_price;
        }

        public List<LyFreeEntity> getLy_free() {
            return ly_free;
        }

        /**
         * Shared element type of both lists; beyond the sample fields it holds ly_activity_id,
         * ly_buy_status and ly_type as ints, plus the two flags headFlag and privilegeType.
         */
        public static class LyFreeEntity {
            /**
             * ly_id : 1
             * ly_name :
             * ly_price :
             * ly_original_price : 8888
             * ly_start_time :
             * ly_end_time :
             * ly_time_info :
             */
            private int headFlag = 0;

            /**
             * Like headFlag above, it is 0 by default and changes only through its own setter;
             * nothing in this class derives either flag from the other fields.
             */
            private int privilegeType = 0;

            private int ly_id;
            private String ly_name;
            /**
             * Both prices are Strings held as given, with no parsing or formatting, so any
             * arithmetic or comparison on them needs parsing by the caller.
             */
            private String ly_price;
            private String ly_original_price;
            /**
             * Start, end and time info are kept as raw Strings; nothing here checks that the start
             * comes before the end.
             */
            private String ly_start_time;
            private String ly_end_time;
            private String ly_time_info;
            /**
             * These three ints are not in the sample and read as 0 when never set, which can't be
             * told apart from a value of 0.
             */
            private int ly_activity_id;
            private int ly_buy_status;
            private int ly_type;

            public void setHeadFlag(int headFlag) {
                this.headFlag = headFlag;
            }

            public void setPrivilegeType(int privilegeType) {
                this.privilegeType = privilegeType;
            }

            public LyFreeEntity() {
            }

            public void setLy_id(int ly_id) {
                this.ly_id = ly_id;
            }

            public void setLy_name(String ly_name) {
                this.ly_name = ly_name;
            }

            public void setLy_price(String ly_price) {
                this.ly_price = ly_price;
            }

            public void setLy_original_price(String ly_original_price) {
                this.ly_original_price = ly_original_price;
            }

            public void setLy_start_time(String ly_start_time) {
                this.ly_start_time = ly_start_time;
            }

            public void setLy_end_time(String ly_end_time) {
                this.ly_end_time = ly_end_time;
            }

            public void setLy_time_info(String ly_time_info) {
                this.ly_time_info = ly_time_info;
            }

            public void setLy_activity_id(int ly_activity_id) {
                this.ly_activity_id = ly_activity_id;
            }

            public void setLy_buy_status(int ly_buy_status) {
                this.ly_buy_status = ly_buy_status;
            }

            public void setLy_type(int ly_type) {
                this.ly_type = ly_type;
            }

            public int getLy_activity_id() {
                return ly_activity_id;
            }

            public int getLy_buy_status() {
                return ly_buy_status;
            }

            public int getLy_type() {
                return ly_type;
            }

            public int getLy_id() {
                return ly_id;
            }

            public int getHeadFlag() {
                return headFlag;
            }

            public int getPrivilegeType() {
                return privilegeType;
            }

            public String getLy_name() {
                return ly_name;
            }

            public String getLy_price() {
                return ly_price;
            }

            public String getLy_original_price() {
                return ly_original_price;
            }

            public String getLy_start_time() {
                return ly_start_time;
            }

            public String getLy_end_time() {
                return ly_end_time;
            }

            public String getLy_time_info() {
                return ly_time_info;
            }
        }
    }
}
