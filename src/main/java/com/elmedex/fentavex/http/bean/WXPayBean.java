/*
 * Wraps a single object of payment arguments: app id, nonce string, package, partner id, prepay
 * id, timestamp and signature. The outer bean only holds that object. All seven values are Strings
 * set and read back unchanged, so nothing here parses, checks or computes any of them.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

public class WXPayBean extends ResponseBaseData {
    /**
     * ly_payment_args : {"ly_appid":"","ly_noncestr":"","ly_package":"","ly_partnerid":"","ly_prepayid":"","ly_timestamp":"","ly_sign":""}
     */

    private LyPaymentArgsEntity ly_payment_args;

    public void setLy_payment_args(LyPaymentArgsEntity ly_payment_args) {
        this.ly_payment_args = ly_payment_args;
    }

    /**
     * Returns null until setLy_payment_args is called, so reading any argument needs this set
     * first.
     */
    public LyPaymentArgsEntity getLy_payment_args() {
        return ly_payment_args;
    }

    /**
     * Each field keeps exactly the string it was given, including ly_timestamp, which is not
     * converted to a number or a time.
     */
    public static class LyPaymentArgsEntity {
        /**
         * ly_appid :
         * ly_noncestr :
         * ly_package :
         * ly_partnerid :
         * ly_prepayid :
         * ly_timestamp :
         * ly_sign :
         */

        private String ly_appid;
        private String ly_noncestr;
        private String ly_package;
        private String ly_partnerid;
        private String ly_prepayid;
        private String ly_timestamp;
        /**
         * Stored as given; nothing in this class computes or checks it, and setting other fields
         * later leaves it as it was.
         */
        private String ly_sign;

        public void setLy_appid(String ly_appid) {
            this.ly_appid = ly_appid;
        }

        public void setLy_noncestr(String ly_noncestr) {
            this.ly_noncestr = ly_noncestr;
        }

        public void setLy_package(String ly_package) {
            this.ly_package = ly_package;
        }

        public void setLy_partnerid(String ly_partnerid) {
            this.ly_partnerid = ly_partnerid;
        }

        public void setLy_prepayid(String ly_prepayid) {
            this.ly_prepayid = ly_prepayid;
        }

        public void setLy_timestamp(String ly_timestamp) {
            this.ly_timestamp = ly_timestamp;
        }

        public void setLy_sign(String ly_sign) {
            this.ly_sign = ly_sign;
        }

        public String getLy_appid() {
            return ly_appid;
        }

        public String getLy_noncestr() {
            return ly_noncestr;
        }

        public String getLy_package() {
            return ly_package;
        }

        public String getLy_partnerid() {
            return ly_partnerid;
        }

        public String getLy_prepayid() {
            return ly_prepayid;
        }

        public String getLy_timestamp() {
            return ly_timestamp;
        }

        public String getLy_sign() {
            return ly_sign;
        }
    }
}
