/*
 * Account and login helpers that put form values into a HashMap and send them through
 * CommonRequest, which adds platform, frontTk and apiSign and signs them. Every call is a POST
 * except getAccountSecurityInfo and getPrivilege, which use GET. Calls with no fields of their own
 * pass null as the request object. The listener that is passed in parses the reply, and on error
 * code 40 it sends the user to the login screen.
 */
package com.elmedex.fentavex.http.request;

import android.app.Activity;
import android.text.TextUtils;

import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.util.URLConstant;

import java.util.HashMap;

public class MineCenterReq {


    public static void sendLoginCode(String phoneNum, Activity activity, FentavexHttpListener httpListener) {

        // The fixed captcha type "slogin" is the only difference from calling sendPhoneCode
        // directly.
        sendPhoneCode(phoneNum, "slogin",activity,httpListener);
    }

    /**
     * 发送手机验证码
     * @param phoneNum
     */
    public static void sendPhoneCode(String phoneNum, String captchaType,Activity activity,FentavexHttpListener httpListener){
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        // Callers choose the captcha type; sendLoginCode passes "slogin".
        params.put("type", captchaType);//验证码类型
        CommonRequest.sendPostRequest(URLConstant.SEND_CODE,
                activity, params, httpListener);

    }


    /**
     * 检验验证码
     * @param phoneCode
     */
    public static void checkPhoneCode(String phoneCode,Activity activity,FentavexHttpListener httpListener){
        HashMap<String,String> params = new HashMap<>();
        // Only the captcha is sent, with no mobile field.
        params.put("captcha",phoneCode);
        CommonRequest.sendPostRequest(URLConstant.URL_CHECK_PHONE_CODE,
                activity, params, httpListener);

    }

    /**
     * 绑定手机号
     * @param phone
     * @param phoneCode
     * @param activity
     * @param httpListener
     */
    public static void bindPhone(String phone,String phoneCode,Activity activity,FentavexHttpListener httpListener){
        HashMap<String,String> params = new HashMap<>();
        // mobile and captcha are sent together; login and updateMobile use the same two keys, and
        // only the endpoint differs.
        params.put("mobile",phone);
        params.put("captcha",phoneCode);
        CommonRequest.sendPostRequest(URLConstant.URL_BIND_PHONE,activity,params,httpListener);
    }

    /**
     * 登陆
     */

    public static void login(String mobile,String captcha,Activity activity,FentavexHttpListener httpListener){
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("captcha",captcha);
        // The Set-Cookie value of the reply is saved by FentavexHttpListener.parseResponse and
        // reused by later GET requests and image uploads.
        CommonRequest.sendPostRequest(URLConstant.LOGIN_PHONE,activity,params,httpListener);

    }
    /**
     * 修改手机号
     */
    public static void updateMobile(String mobile, String captcha, Activity activity, FentavexHttpListener httpListener) {
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("captcha",captcha);
        CommonRequest.sendPostRequest(URLConstant.URL_UPDATE_MOBILE,activity,params,httpListener);
    }
    /**
     * 微信登录
     * @param wx_headimgurl
     * @param wx_nickname
     * @param wx_openid
     * @param wx_unionid
     * @param activity
     * @param httpListener
     */
    public static void loginWithWeiChat(String wx_headimgurl,String wx_nickname,String wx_openid,String wx_unionid,Activity activity,FentavexHttpListener httpListener){
        HashMap<String,String> params = new HashMap<>();
        // The four wx_ values are put as given, so a null argument still becomes a map entry with
        // a null value.
        params.put("wx_headimgurl",wx_headimgurl);
        params.put("wx_nickname",wx_nickname);
        params.put("wx_openid",wx_openid);
        params.put("wx_unionid",wx_unionid);
        CommonRequest.sendPostRequest(URLConstant.WEICHAT_LOGIN,activity,params,httpListener);

    }

    /**
     * 微信绑定手机号和帐号
     */
    public static void bindWeiChat(String wx_headimgurl,String wx_nickname,String wx_openid,String wx_unionid,Activity activity,FentavexHttpListener httpListener){
        HashMap<String,String> params = new HashMap<>();
        params.put("wx_headimgurl",wx_headimgurl);
        params.put("wx_nickname",wx_nickname);
        params.put("wx_openid",wx_openid);
        params.put("wx_unionid",wx_unionid);
        // Sends the same fields as loginWithWeiChat, to WEICHAT_BIND instead.
        CommonRequest.sendPostRequest(URLConstant.WEICHAT_BIND,activity,params,httpListener);
    }



    /**
     * 获取用户信息
     */
    public static void getMineInfo(Activity activity,FentavexHttpListener httpListener){

        CommonRequest.sendPostRequest(URLConstant.GET_MINE_INFO,activity,null,httpListener);
    }

    public static void chgUserInfo(String headimgurl, String nick_name, Activity activity, FentavexHttpListener httpListener){

        // Empty values are left out, so only the fields given are sent; with both empty, the
        // request is still sent.
        HashMap<String,String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(headimgurl))
        paramsMap.put("headimgurl",headimgurl);

        if (!TextUtils.isEmpty(nick_name))
        paramsMap.put("nick_name",nick_name);

        CommonRequest.sendPostRequest(URLConstant.CHG_USERINFO, activity, paramsMap, httpListener);
    }

    /**
     * 登出
     */
    public static void logout(Activity activity, FentavexHttpListener httpListener) {
        // Goes through sendPostRequest, which adds no Cookie header of its own.
        CommonRequest.sendPostRequest(URLConstant.LOGOUT,activity,null,httpListener);
    }

    public static void getAccountSecurityInfo(Activity activity,FentavexHttpListener httpListener){

        CommonRequest.sendGetRequest(URLConstant.GET_ACCOUNT_SECURITY,activity,null,httpListener);

    }

    public static void unbindWeiChat(Activity activity,FentavexHttpListener httpListener){

        CommonRequest.sendPostRequest(URLConstant.URL_UNBIND_WEICHAT,activity,null,httpListener);

    }

    public static void getPrivilege(Activity activity,FentavexHttpListener httpListener){

        CommonRequest.sendGetRequest(URLConstant.URL_GET_PRIVILEGE,activity,null,httpListener);
    }

    public static void rechargeWallet(int rechargeid,Activity activity,FentavexHttpListener httpListener){
        HashMap<String,String> params = new HashMap<>();
        // The int id is sent as its decimal string; for example, 7 becomes "7".
        params.put("rechargeid",String.valueOf(rechargeid));
        CommonRequest.sendPostRequest(URLConstant.URL_WALLET_RECHARGE,activity,params,httpListener);

    }
}
