/*
 * Holds one page of messages: the paging numbers (page, page size and total), the list of messages
 * for that page, and one extra message in ly_stick_msg that uses the same LyMessagesEntity type as
 * the list entries. Each message can carry a LyExtEntity in ly_ext with gift, nickname, head
 * image, time and size fields. All accessors store or return references directly, so nothing is
 * copied or validated.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class MessageListBean extends ResponseBaseData{

    /**
     * The paging values are plain ints with no range check. For example, page 0 or a page size of
     * 0 is kept exactly as given.
     */
    private int ly_page_size;
    private int ly_page;
    private List<LyMessagesEntity> ly_messages;

    public void setLy_page(int ly_page) {
        this.ly_page = ly_page;
    }

    public void setLy_messages(List<LyMessagesEntity> ly_messages) {
        this.ly_messages = ly_messages;
    }

    public void setLy_page_size(int ly_page_size) {
        this.ly_page_size = ly_page_size;
    }

    public int getLy_page() {
        return ly_page;
    }

    public List<LyMessagesEntity> getLy_messages() {
        return ly_messages;
    }

    public int getLy_page_size() {
        return ly_page_size;
    }

    /**
     * The accessors for ly_total and ly_stick_msg come before their field declarations at the end
     * of the class. Java allows methods to use a field that is declared later in the class.
     */
    public void setLy_stick_msg(LyMessagesEntity ly_stick_msg) {
        this.ly_stick_msg = ly_stick_msg;
    }

    public void setLy_total(int ly_total) {
        this.ly_total = ly_total;
    }

    public LyMessagesEntity getLy_stick_msg() {
        return ly_stick_msg;
    }

    public int getLy_total() {
        return ly_total;
    }

    /**
     * ly_total is independent of ly_messages.size(). A page holding 20 messages can sit beside a
     * total of 135.
     */
    private int ly_total;
    /**
     * ly_stick_msg is stored apart from ly_messages, so the same message can appear both here and
     * in the list. Nothing here removes such duplicates.
     */
    private LyMessagesEntity ly_stick_msg;

    public static class LyMessagesEntity{
        private String ly_action;
        private String ly_data;
        private String ly_from;
        private String ly_id;
        private String ly_to;
        /**
         * ly_cmd_id is kept as a String, like ly_id and the other identifiers in this entity.
         */
        private String ly_cmd_id;
        /**
         * isTop defaults to false and is changed only by setTop. It is not one of the ly_ fields.
         */
        private boolean isTop = false;


        private LyExtEntity ly_ext;

        public void setTop(boolean top) {
            isTop = top;
        }

        public String getLy_cmd_id() {
            return ly_cmd_id;
        }
        public void setLy_cmd_id(String ly_cmd_id) {
            this.ly_cmd_id = ly_cmd_id;
        }
        public void setLy_ext(LyExtEntity ly_ext) {
            this.ly_ext = ly_ext;
        }
        public void setLy_action(String ly_action) {
            this.ly_action = ly_action;
        }
        public void setLy_data(String ly_data) {
            this.ly_data = ly_data;
        }
        public void setLy_from(String ly_from) {
            this.ly_from = ly_from;
        }
        public void setLy_id(String ly_id) {
            this.ly_id = ly_id;
        }
        public void setLy_to(String ly_to) {
            this.ly_to = ly_to;
        }
        public LyExtEntity getLy_ext() {
            return ly_ext;
        }
        public String getLy_action() {
            return ly_action;
        }
        public String getLy_data() {
            return ly_data;
        }
        public String getLy_from() {
            return ly_from;
        }
        public String getLy_id() {
            return ly_id;
        }
        public String getLy_to() {
            return ly_to;
        }

        public boolean isTop() {
            return isTop;
        }
    }

    /**
     * Extra detail for a message. Any String field left unset stays null, and the two sizes stay
     * 0.
     */
    public static class LyExtEntity{
        private String ly_gift_img;
        private String ly_gift_name;
        /**
         * The gift quantity is a String, so a caller that needs a number must parse it.
         */
        private String ly_gift_qty;
        private String ly_headimgurl;
        private String ly_nick_name;
        private String ly_time;
        /**
         * Height and width are ints that default to 0, so a reader that divides by them, for an
         * aspect ratio for example, must handle 0.
         */
        private int ly_height;
        private int ly_width;
        public void setLy_height(int ly_height) {
            this.ly_height = ly_height;
        }
        public void setLy_width(int ly_width) {
            this.ly_width = ly_width;
        }
        public void setLy_gift_img(String ly_gift_img) {
            this.ly_gift_img = ly_gift_img;
        }
        public void setLy_gift_name(String ly_gift_name) {
            this.ly_gift_name = ly_gift_name;
        }
        public void setLy_gift_qty(String ly_gift_qty) {
            this.ly_gift_qty = ly_gift_qty;
        }
        public void setLy_headimgurl(String ly_headimgurl) {
            this.ly_headimgurl = ly_headimgurl;
        }
        public void setLy_nick_name(String ly_nick_name) {
            this.ly_nick_name = ly_nick_name;
        }
        public void setLy_time(String ly_time) {
            this.ly_time = ly_time;
        }
        public String getLy_gift_img() {
            return ly_gift_img;
        }
        public String getLy_gift_name() {
            return ly_gift_name;
        }
        public String getLy_gift_qty() {
            return ly_gift_qty;
        }
        public String getLy_headimgurl() {
            return ly_headimgurl;
        }
        public String getLy_nick_name() {
            return ly_nick_name;
        }
        public String getLy_time() {
            return ly_time;
        }
        public int getLy_height() {
            return ly_height;
        }
        public int getLy_width() {
            return ly_width;
        }
    }
}
