/*
 * Holds the detail for one play item: ids, buy, pay and live state ints, cover, advert, share and
 * logo strings, the video and stream strings, time values held as longs, a customer, a gift list
 * and an ad list. Most members are plain accessors that store and return references. The exception
 * is LyGiftsEntity, whose setCount and addCount keep a per-gift count and the isSected flag in
 * step. The nested LyCustomerEntity, LyGiftsEntity and LyAdListEntity are reached through
 * getLy_customer, getLy_gifts and getLy_ad_list.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class PlayDetailBean extends ResponseBaseData {

    private int ly_channel_id;
    private String ly_name;
    private int ly_id;
    /**
     * ly_buy_state, ly_isPay and ly_live_state are ints with no constants or checks here, so their
     * meaning is set wherever they are read.
     */
    private int ly_buy_state;
    private String ly_cover_image;
    private String ly_advert_text;
    private String ly_advert_url;
    private String ly_share_text;
    private String ly_share_img;
    private int ly_isPay;
    private int ly_live_state;
    private String ly_logo_Image;
    private String ly_logo_position;
    private String ly_logo_url;
    /**
     * Unlike the String ly_lookers_text in MainPageBean's channel entries, this one is an int, so
     * values cannot be copied between the two without conversion.
     */
    private int ly_lookers_text;
    private String ly_video;
    /**
     * ly_timestamp, ly_live_time and ly_live_end_time are longs, so values above the int limit of
     * 2147483647 still fit. This class fixes no unit for them.
     */
    private long ly_timestamp;
    /**
     * The price is a String, the same type as ly_video_price in MainPageBean's channel entries.
     */
    private String ly_video_price;
    private LyCustomerEntity ly_customer;
    private String ly_sign;
    private String ly_chatroom_id;
    /**
     * ly_sign, ly_chatroom_id and ly_access_token are Strings that are stored and returned
     * unchanged, with no parsing or checking here.
     */
    private String ly_access_token;
    private List<LyGiftsEntity> ly_gifts;
    private List<LyAdListEntity> ly_ad_list;
    private String ly_group_buy_url;
    private String ly_stream;
    private long ly_live_time;
    private long ly_live_end_time;
    private String ly_description;
    private String ly_description_pc;


    public void setLy_live_time(long ly_live_time) {
        this.ly_live_time = ly_live_time;
    }

    public void setLy_live_end_time(long ly_live_end_time) {
        this.ly_live_end_time = ly_live_end_time;
    }

    public void setLy_group_buy_url(String ly_group_buy_url) {
        this.ly_group_buy_url = ly_group_buy_url;
    }

    public void setLy_stream(String ly_stream) {
        this.ly_stream = ly_stream;
    }

    public void setLy_channel_id(int ly_channel_id) {
        this.ly_channel_id = ly_channel_id;
    }

    public void setLy_name(String ly_name) {
        this.ly_name = ly_name;
    }

    public void setLy_id(int ly_id) {
        this.ly_id = ly_id;
    }

    public void setLy_advert_text(String ly_advert_text) {
        this.ly_advert_text = ly_advert_text;
    }

    public void setLy_advert_url(String ly_advert_url) {
        this.ly_advert_url = ly_advert_url;
    }

    public void setLy_share_text(String ly_share_text) {
        this.ly_share_text = ly_share_text;
    }

    public void setLy_share_img(String ly_share_img) {
        this.ly_share_img = ly_share_img;
    }

    public void setLy_buy_state(int ly_buy_state) {
        this.ly_buy_state = ly_buy_state;
    }

    public void setLy_cover_image(String ly_cover_image) {
        this.ly_cover_image = ly_cover_image;
    }

    /**
     * The accessors for ly_description and ly_description_pc sit among the setters. Each pair only
     * stores and returns its String.
     */
    public String getLy_description() {
        return ly_description;
    }

    public void setLy_description(String ly_description) {
        this.ly_description = ly_description;
    }

    public String getLy_description_pc() {
        return ly_description_pc;
    }

    public void setLy_description_pc(String ly_description_pc) {
        this.ly_description_pc = ly_description_pc;
    }

    public void setLy_isPay(int ly_isPay) {
        this.ly_isPay = ly_isPay;
    }

    public void setLy_live_state(int ly_live_state) {
        this.ly_live_state = ly_live_state;
    }

    public void setLy_logo_Image(String ly_logo_Image) {
        this.ly_logo_Image = ly_logo_Image;
    }

    public void setLy_logo_position(String ly_logo_position) {
        this.ly_logo_position = ly_logo_position;
    }

    public void setLy_logo_url(String ly_logo_url) {
        this.ly_logo_url = ly_logo_url;
    }

    public void setLy_lookers_text(int ly_lookers_text) {
        this.ly_lookers_text = ly_lookers_text;
    }

    public void setLy_video(String ly_video) {
        this.ly_video = ly_video;
    }

    public void setLy_timestamp(long ly_timestamp) {
        this.ly_timestamp = ly_timestamp;
    }

    public void setLy_video_price(String ly_video_price) {
        this.ly_video_price = ly_video_price;
    }

    public void setLy_customer(LyCustomerEntity ly_customer) {
        this.ly_customer = ly_customer;
    }

    public void setLy_sign(String ly_sign) {
        this.ly_sign = ly_sign;
    }

    public void setLy_chatroom_id(String ly_chatroom_id) {
        this.ly_chatroom_id = ly_chatroom_id;
    }

    public void setLy_access_token(String ly_access_token) {
        this.ly_access_token = ly_access_token;
    }

    public void setLy_gifts(List<LyGiftsEntity> ly_gifts) {
        this.ly_gifts = ly_gifts;
    }

    public void setLy_ad_list(List<LyAdListEntity> ly_ad_list) {
        this.ly_ad_list = ly_ad_list;
    }

    public int getLy_channel_id() {
        return ly_channel_id;
    }

    public String getLy_name() {
        return ly_name;
    }

    public int getLy_id() {
        return ly_id;
    }

    public long getLy_live_end_time() {
        return ly_live_end_time;
    }

    public long getLy_live_time() {
        return ly_live_time;
    }


    public String getLy_stream() {
        return ly_stream;
    }

    public String getLy_group_buy_url() {
        return ly_group_buy_url;
    }

    public String getLy_advert_text() {
        return ly_advert_text;
    }

    public String getLy_advert_url() {
        return ly_advert_url;
    }

    public String getLy_share_text() {
        return ly_share_text;
    }

    public String getLy_share_img() {
        return ly_share_img;
    }

    public int getLy_buy_state() {
        return ly_buy_state;
    }

    public String getLy_cover_image() {
        return ly_cover_image;
    }

    public int getLy_isPay() {
        return ly_isPay;
    }

    public int getLy_live_state() {
        return ly_live_state;
    }

    public String getLy_logo_Image() {
        return ly_logo_Image;
    }

    public String getLy_logo_position() {
        return ly_logo_position;
    }

    public String getLy_logo_url() {
        return ly_logo_url;
    }

    public int getLy_lookers_text() {
        return ly_lookers_text;
    }

    public String getLy_video() {
        return ly_video;
    }

    public long getLy_timestamp() {
        return ly_timestamp;
    }

    public String getLy_video_price() {
        return ly_video_price;
    }

    public LyCustomerEntity getLy_customer() {
        return ly_customer;
    }

    public String getLy_sign() {
        return ly_sign;
    }

    public String getLy_chatroom_id() {
        return ly_chatroom_id;
    }

    public String getLy_access_token() {
        return ly_access_token;
    }

    public List<LyGiftsEntity> getLy_gifts() {
        return ly_gifts;
    }

    public List<LyAdListEntity> getLy_ad_list() {
        return ly_ad_list;
    }

    public static class LyCustomerEntity {

        private int ly_customer_id;
        /**
         * ly_mobile is held as a long, so values above the int range fit. It is returned exactly
         * as set.
         */
        private long ly_mobile;
        private String ly_nick_name;
        private String ly_headimgurl;
        /**
         * ly_is_login is an int flag, and this class gives it no fixed values.
         */
        private int ly_is_login;

        public void setLy_customer_id(int ly_customer_id) {
            this.ly_customer_id = ly_customer_id;
        }

        public void setLy_mobile(long ly_mobile) {
            this.ly_mobile = ly_mobile;
        }

        public void setLy_nick_name(String ly_nick_name) {
            this.ly_nick_name = ly_nick_name;
        }

        public void setLy_headimgurl(String ly_headimgurl) {
            this.ly_headimgurl = ly_headimgurl;
        }

        public void setLy_is_login(int ly_is_login) {
            this.ly_is_login = ly_is_login;
        }

        public int getLy_customer_id() {
            return ly_customer_id;
        }

        public long getLy_mobile() {
            return ly_mobile;
        }

        public String getLy_nick_name() {
            return ly_nick_name;
        }

        public String getLy_headimgurl() {
            return ly_headimgurl;
        }

        public int getLy_is_login() {
            return ly_is_login;
        }
    }

    /**
     * A gift entry that adds selection state to the stored gift fields. count records how many
     * times addCount or setCount has set it, and isSected marks whether the gift is chosen.
     */
    public static class LyGiftsEntity {

        private int ly_id;
        private String ly_gift_name;
        private String ly_gift_img;
        /**
         * The gift price is a String, so a total for several gifts must be parsed before it is
         * multiplied by count.
         */
        private String ly_gift_price;
        private int ly_status;
        /**
         * isSected starts false and count starts 0, matching the rule in setCount that a zero
         * count means not selected.
         */
        private boolean isSected = false;
        private int count = 0;

        /**
         * Stores the count as given and clears isSected only when the count is 0; any other value
         * leaves the flag as it was. For example, with isSected true, setCount(0) makes it false
         * while setCount(3) keeps it true, and with isSected false, setCount(3) keeps it false.
         * Negative counts are stored without a check.
         */
        public void setCount(int count) {
            this.count = count;
            if (count == 0) {
                isSected = false;
            }
        }

        /**
         * Increments count and always marks the gift selected, so after two calls on a fresh entry
         * count is 2 and isSected is true. At Integer.MAX_VALUE the increment wraps to
         * Integer.MIN_VALUE with no check.
         */
        public void addCount() {
            this.count = count + 1;
            isSected = true;
        }

        public int getCount() {
            return count;
        }

        /**
         * Sets the flag directly without touching count, so isSected can be true while count is 0.
         * setCount(0) sets the flag back to false, and addCount sets it to true with a count above
         * 0.
         */
        public void setSected(boolean sected) {
            isSected = sected;
        }

        public boolean isSected() {
            return isSected;
        }

        public void setLy_id(int ly_id) {
            this.ly_id = ly_id;
        }

        public void setLy_gift_name(String ly_gift_name) {
            this.ly_gift_name = ly_gift_name;
        }

        public void setLy_gift_img(String ly_gift_img) {
            this.ly_gift_img = ly_gift_img;
        }

        public void setLy_gift_price(String ly_gift_price) {
            this.ly_gift_price = ly_gift_price;
        }

        public void setLy_status(int ly_status) {
            this.ly_status = ly_status;
        }

        public int getLy_id() {
            return ly_id;
        }

        public String getLy_gift_name() {
            return ly_gift_name;
        }

        public String getLy_gift_img() {
            return ly_gift_img;
        }

        public String getLy_gift_price() {
            return ly_gift_price;
        }

        public int getLy_status() {
            return ly_status;
        }
    }

    /**
     * One ad entry: an id, a content String and the same ly_object_type and ly_object_value pair
     * used by MainPageBean's recommend entries, again with no check that the type and value agree.
     */
    public static class LyAdListEntity {

        private int ly_ad_id;
        private String ly_content;
        private int ly_object_type;
        private String ly_object_value;

        public void setLy_ad_id(int ly_ad_id) {
            this.ly_ad_id = ly_ad_id;
        }

        public void setLy_content(String ly_content) {
            this.ly_content = ly_content;
        }

        public void setLy_object_type(int ly_object_type) {
            this.ly_object_type = ly_object_type;
        }

        public void setLy_object_value(String ly_object_value) {
            this.ly_object_value = ly_object_value;
        }

        public int getLy_ad_id() {
            return ly_ad_id;
        }

        public String getLy_content() {
            return ly_content;
        }

        public int getLy_object_type() {
            return ly_object_type;
        }

        public String getLy_object_value() {
            return ly_object_value;
        }
    }
}
