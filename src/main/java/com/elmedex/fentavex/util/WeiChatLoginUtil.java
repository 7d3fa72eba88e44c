/*
 * Starts a WeChat login, either directly through the WeChat SDK or through Umeng's platform-info
 * call. One shared instance holds the registered SDK handle.
 */
package com.elmedex.fentavex.util;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeiChatLoginUtil {

    private static WeiChatLoginUtil loginUtil;

    /**
     * Creates the instance on the first call only; later calls ignore their context and return the
     * object built with the first one.
     */
    public static WeiChatLoginUtil getInstance(Context context) {
        if (loginUtil == null) {
            loginUtil = new WeiChatLoginUtil(context);
        }
        return loginUtil;
    }

    private IWXAPI api;
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public WeiChatLoginUtil(Context context) {
        api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true);
        // Registering the app id makes the handle usable for the sendReq below.
        api.registerApp(WECHAT_APP_ID);
    }

    //微信登录
    public void loginWithWeiChat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back with the auth response, so the receiving side can match the
        // response to this request.
        req.state = "weichat_login_fentavex";
        api.sendReq(req);
    }

    public void WeichatAuth(Activity context,UMAuthListener listener){
        UMShareAPI mShareAPI = UMShareAPI.get(context);
        mShareAPI.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, listener);
    }
}
