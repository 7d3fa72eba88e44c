/*
 * Builds the form parameters of each login call and posts them through
 * CommonRequest.sendPostRequest to the call's NewURLConstant endpoint, with the result delivered
 * to the given FentavexHttpListener. Phone login takes two calls in order: first sendCode with
 * type "login" for the number, then loginWithPhone with the code that arrives by SMS.
 */
package com.elmedex.fentavex.http.request.newrequest;

import android.app.Activity;

import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.CommonRequest;
import com.elmedex.fentavex.util.NewURLConstant;

import java.util.HashMap;

/**
 * Login requests: the SMS code, phone login and WeChat login.
 */
public class NewLoginReq {
    /**
     * 发送验证码, type is "login" or "bindMobile"
     */
    public static void sendCode(String type, String mobile, Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("mobile", mobile);
        CommonRequest.sendPostRequest(NewURLConstant.SEND_CODE, activity, params, callback);
    }

    /**
     * 手机号登录
     */
    public static void loginWithPhone(String mobile, String captcha, Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The captcha must be the code sent for this same mobile.
        params.put("captcha", captcha);
        CommonRequest.sendPostRequest(NewURLConstant.LOGIN_WITH_PHONE, activity, params, callback);
    }

    /**
     * 微信登录, sex 1 男, 2 女, 0 unknown
     */
    public static void loginWithWeiChat(String headimgurl, String nickName, String openid, String unionid, int sex,
                                        Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("headimgurl", headimgurl);
        params.put("nickName", nickName);
        params.put("openid", openid);
        params.put("unionid", unionid);
        // Sent as text, so sex 2 goes as "2"; every value in this map is a string.
        params.put("sex", String.valueOf(sex));
        CommonRequest.sendPostRequest(NewURLConstant.LOGIN_WITH_WEICHAT, activity, params, callback);
    }
}
