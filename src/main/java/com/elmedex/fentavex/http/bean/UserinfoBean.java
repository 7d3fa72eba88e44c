/*
 * Holds a user's profile data: customer id, avatar URL, login flag, mobile number, nick name, type
 * and balance. It declares no constructor, so Java supplies a no-argument one. Every value is set
 * and read back through plain setters and getters.
 */
package com.elmedex.fentavex.http.bean;

import com.fentavex.app.http.response.ResponseBaseData;

public class UserinfoBean extends ResponseBaseData {
    /**
     * ly_customer_id :
     * ly_headimgurl :
     * ly_is_login : 2
     * ly_mobile :
     * ly_nick_name :
     * ly_type : 1
     */

    private int ly_customer_id;
    private String ly_headimgurl;
    /**
     * The login flag and ly_type below are ints whose values this class never checks; unset, each
     * reads as 0.
     */
    private int ly_is_login;
    private String ly_mobile;
    private String ly_nick_name;
    private int ly_type;
    /**
     * Not in the sample; the balance is a String held as given, so any sum or comparison needs
     * parsing by the caller.
     */
    private String ly_balance;

    public void setLy_balance(String ly_balance) {
        this.ly_balance = ly_balance;
    }

    public void setLy_customer_id(int ly_customer_id) {
        this.ly_customer_id = ly_customer_id;
    }

    public void setLy_headimgurl(String ly_headimgurl) {
        this.ly_headimgurl = ly_headimgurl;
    }

    public void setLy_is_login(int ly_is_login) {
        this.ly_is_login = ly_is_login;
    }

    public void setLy_mobile(String ly_mobile) {
        this.ly_mobile = ly_mobile;
    }

    public void setLy_nick_name(String ly_nick_name) {
        this.ly_nick_name = ly_nick_name;
    }

    public void setLy_type(int ly_type) {
        this.ly_type = ly_type;
    }

    public int getLy_customer_id() {
        return ly_customer_id;
    }

    public String getLy_headimgurl() {
        return ly_headimgurl;
    }

    public int getLy_is_login() {
        return ly_is_login;
    }

    public String getLy_mobile() {
        return ly_mobile;
    }

    public String getLy_nick_name() {
        return ly_nick_name;
    }

    public int getLy_type() {
        return ly_type;
    }

    public String getLy_balance() {
        return ly_balance;
    }
}
