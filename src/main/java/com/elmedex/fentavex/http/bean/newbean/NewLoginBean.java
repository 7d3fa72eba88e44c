/*
 * Login reply data, also used as the stored user record. Serializable lets it travel as an intent
 * extra. All five fields are strings that stay null when the reply lacks them.
 */
package com.elmedex.fentavex.http.bean.newbean;

import com.fentavex.app.http.response.ResponseBaseData;
import java.io.Serializable;

/**
 * The logged-in user; frontTk is the session token. Stored as JSON under userinfo_json and passed in intents.
 */
public class NewLoginBean extends ResponseBaseData implements Serializable {

    /**
     * cid, nickName, headimgurl and mobile describe the user; only plain getters and setters act
     * on them, with no checks.
     */
    private String cid;
    private String nickName;
    private String headimgurl;
    private String mobile;
    private String frontTk;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFrontTk() {
        return frontTk;
    }

    public void setFrontTk(String frontTk) {
        this.frontTk = frontTk;
    }
}
