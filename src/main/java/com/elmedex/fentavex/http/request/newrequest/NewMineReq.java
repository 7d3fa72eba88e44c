/*
 * POST requests for the account page, sent through CommonRequest to hard-coded api.example
 * customer URLs. Logout sends no parameters. The avatar, nickname and phone-binding calls each
 * send their arguments unchanged as strings, and the outcome arrives only through the callback.
 */
package com.elmedex.fentavex.http.request.newrequest;

import android.app.Activity;

import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.CommonRequest;

import java.util.HashMap;

public class NewMineReq {
    /**
     * 退出登录
     */
    public static void logout(Activity activity, FentavexHttpListener callback) {
        // A null params map is passed, so the session is identified only by whatever CommonRequest
        // attaches itself.
        CommonRequest.sendPostRequest("https://api.example/customer/signOut", activity, null,callback);
    }
    /**
     * 更换头像
     */
    public static void chgHead(String  headimgurl,Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // The value is expected to be an image URL the caller already has, such as the result of
        // an earlier upload.
        params.put("headimgurl", headimgurl);
        CommonRequest.sendPostRequest("https://api.example/customer/updateHeadImage", activity, params,callback);
    }
    /**
     * 更换昵称
     */
    public static void chgNick(String nickName, Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // The key is camelCase nickName, following this API's style rather than the snake_case
        // keys of PlayReq.
        params.put("nickName", nickName);
        CommonRequest.sendPostRequest("https://api.example/customer/updateNickName", activity, params,callback);
    }
    /**
     *  绑定手机
     * */
    public static  void bindPhone(String mobile,String captcha, Activity activity, FentavexHttpListener callback){
        HashMap<String, String> params = new HashMap<>();
        // The mobile number and captcha go in the same request, so a captcha must be obtained
        // before this call.
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        CommonRequest.sendPostRequest("https://api.example/customer/bindMobile", activity, params,callback);
    }

}
