/*
 * Holds one message record, filled either field by field through setters or all at once from an
 * org.json JSONObject. The JSON constructor reads each field under a key spelled exactly like the
 * field, so changing a field's name or key here changes which value gets picked up.
 */
package com.elmedex.fentavex.http.bean.newbean;

import com.fentavex.app.http.response.ResponseBaseData;

import org.json.JSONObject;

public class NewMessageBean extends ResponseBaseData {
    private String avatar;
    private int checked;
    private long dateline;
    private String id;
    private int is_admin;
    private String message;
    private String title;
    private int pushed;
    private String username;
    private int top;
    private String visitor_id;

    /**
     * Leaves every String null and every number 0, so a caller must set each field it later reads.
     */
    public NewMessageBean() {

    }

    /**
     * The opt* calls never throw for a missing key: optString gives "" and optInt or optLong give
     * 0, so a message that lacks "title" gets "" rather than null. A null object throws
     * NullPointerException on the first call.
     */
    public NewMessageBean(JSONObject object) {
        this.avatar = object.optString("avatar");
        this.checked = object.optInt("checked");
        // Read with optLong, unlike the int fields, so values above Integer.MAX_VALUE keep their
        // full range.
        this.dateline = object.optLong("dateline");
        // Read as a string, so a numeric JSON id such as 42 is converted to the text "42".
        this.id = object.optString("id");
        this.is_admin = object.optInt("is_admin");
        this.message = object.optString("message");
        this.title = object.optString("title");
        this.pushed = object.optInt("pushed");
        this.username = object.optString("username");
        this.top = object.optInt("top");
        this.visitor_id = object.optString("visitor_id");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPushed(int pushed) {
        this.pushed = pushed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVisitor_id(String visitor_id) {
        this.visitor_id = visitor_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getChecked() {
        return checked;
    }

    public long getDateline() {
        return dateline;
    }

    public String getId() {
        return id;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public String getMessage() {
        return message;
    }

    public int getPushed() {
        return pushed;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public String getUsername() {
        return username;
    }

    public String getVisitor_id() {
        return visitor_id;
    }
}
