/*
 * Reply data of the wallet records list: ly_total plus one page of LyWalletDetailListEntity rows,
 * each a record with its order id, type codes, amount, description and creation time.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;
import java.util.List;

/**
 * A page of wallet records and their total.
 */
public class ComsuptionBean extends ResponseBaseData {

    /**
     * Total number of records, which can exceed the size of this page's list; it is 0 when the
     * reply lacks it.
     */
    private int ly_total;
    /**
     * Null when the reply lacks the list, so callers check it before iterating.
     */
    private List<LyWalletDetailListEntity> ly_wallet_detail_list;

    public int getLy_total() {
        return ly_total;
    }

    public void setLy_total(int ly_total) {
        this.ly_total = ly_total;
    }

    public List<LyWalletDetailListEntity> getLy_wallet_detail_list() {
        return ly_wallet_detail_list;
    }

    public void setLy_wallet_detail_list(List<LyWalletDetailListEntity> ly_wallet_detail_list) {
        this.ly_wallet_detail_list = ly_wallet_detail_list;
    }

    /**
     * One record; dateFlag and dateString mark the month header rows that the list adds.
     */
    public static class LyWalletDetailListEntity {
        /**
         * Order id kept as a string, so its exact text survives.
         */
        private String ly_order_id;
        /**
         * ly_type, ly_pay_obj_type and ly_pay_type are numeric codes kept as received; an absent
         * one reads as 0.
         */
        private int ly_type;
        private int ly_pay_obj_type;
        private int ly_pay_type;
        /**
         * The amount stays a string as received, so nothing is rounded here; parse it before doing
         * arithmetic.
         */
        private String ly_money;
        private String ly_desc;
        private String ly_create_time;
        /**
         * Filled in by the list, not the reply; dateFlag stays 0 and dateString stays null on
         * every row the list has not marked.
         */
        private int dateFlag;
        private String dateString;

        public String getLy_order_id() {
            return ly_order_id;
        }

        public void setLy_order_id(String ly_order_id) {
            this.ly_order_id = ly_order_id;
        }

        public int getLy_type() {
            return ly_type;
        }

        public void setLy_type(int ly_type) {
            this.ly_type = ly_type;
        }

        public int getLy_pay_obj_type() {
            return ly_pay_obj_type;
        }

        public void setLy_pay_obj_type(int ly_pay_obj_type) {
            this.ly_pay_obj_type = ly_pay_obj_type;
        }

        public int getLy_pay_type() {
            return ly_pay_type;
        }

        public void setLy_pay_type(int ly_pay_type) {
            this.ly_pay_type = ly_pay_type;
        }

        public String getLy_money() {
            return ly_money;
        }

        public void setLy_money(String ly_money) {
            this.ly_money = ly_money;
        }

        public String getLy_desc() {
            return ly_desc;
        }

        public void setLy_desc(String ly_desc) {
            this.ly_desc = ly_desc;
        }

        public String getLy_create_time() {
            return ly_create_time;
        }

        public void setLy_create_time(String ly_create_time) {
            this.ly_create_time = ly_create_time;
        }

        public int getDateFlag() {
            return dateFlag;
        }

        public void setDateFlag(int dateFlag) {
            this.dateFlag = dateFlag;
        }

        public String getDateString() {
            return dateString;
        }

        public void setDateString(String dateString) {
            this.dateString = dateString;
        }
    }
}
