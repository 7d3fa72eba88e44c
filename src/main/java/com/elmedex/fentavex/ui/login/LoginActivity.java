/*
 * Shows the entry login screen, offering WeChat login, phone login, entry without login, and a
 * user-agreement link. Two intent extras set the behaviour: isJump decides whether a successful
 * login opens MainActivity before closing, and canBack decides whether Back closes the screen or
 * exits the app. A successful login stores the token and user JSON, then sends the
 * "broadcast_getusrinfo" broadcast. This activity also listens for that broadcast, so a login
 * finished on the phone screen closes it too.
 */
package com.elmedex.fentavex.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.BaseAppExitUtils;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.newrequest.NewLoginReq;
import com.elmedex.fentavex.http.response.newresponse.NewLoginResponse;
import com.elmedex.fentavex.ui.MainActivity;
import com.elmedex.fentavex.ui.WebViewActivity;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.util.SharedInfoUtil;
import com.elmedex.fentavex.util.WeiChatLoginUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 *
 * 登录页
 *
 */
public class LoginActivity extends FentavexBaseActivity {
    private View vWeiChat;
    private View vEnterWithoutLogin;
    private View vLoginPhone;
    private TextView tvRule;
    private boolean isJump = false;//isJump代表 登录成功后需要跳转到MainActivity
    private boolean canBack = true;//canBack代表 登录页是否可被关闭
    private Handler countdownHandler = new Handler();

    /**
     * Keys read from the WeChat authorization result map in authListener.onComplete; WX_OPINID
     * names the "openid" entry.
     */
    private static final String WX_UNIONID = "unionid";
    private static final String WX_OPINID = "openid";
    private static final String WX_NICK = "name";
    private static final String WX_HEADURL = "profile_image_url";
    private static final String WX_SEX = "gender";


    /**
     * The receiver is registered here and unregistered in onDestroy, so the two calls must stay
     * paired or unregistering will fail.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        //注册  用户信息获取成功的回调
        registerReceiver(receiver, new IntentFilter("broadcast_getusrinfo"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止用户信息刷新广播接收
        unregisterReceiver(receiver);
    }




    /**
     * Finishes this screen whenever any component, including the phone login screen or this
     * activity itself, broadcasts that user info was obtained.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("broadcast_getusrinfo".equals(action)) {
                finish();
            }
        }
    };

    /**
     * Extras are read only when present, so a missing extra keeps the field defaults: isJump false
     * and canBack true.
     */
    private void initView() {
        if (getIntent().hasExtra("intent_login_isjump")) {
            isJump = getIntent().getBooleanExtra("intent_login_isjump",false);
        }
        if (getIntent().hasExtra("intent_login_canback")) {
            canBack = getIntent().getBooleanExtra("intent_login_canback", true);
        }
        vWeiChat = findViewById(R.id.ll_login_weichat);

        vEnterWithoutLogin = findViewById(R.id.ll_login_without);
        vLoginPhone = findViewById(R.id.ll_login_phone);
        tvRule = (TextView) findViewById(R.id.tv_login_rule);

        vWeiChat.setOnClickListener(this);
        vLoginPhone.setOnClickListener(this);
        vEnterWithoutLogin.setOnClickListener(this);
        // The agreement link is shown only when a successful login will jump to MainActivity.
        if (!isJump) {
            tvRule.setVisibility(View.GONE);
        }
        tvRule.setOnClickListener(this);
    }

    /**
     * A RESULT_OK result for request code 110 is treated like a finished login; other codes and
     * cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110:
                    sendChgBroadcast();
                    break;
            }
        }
    }

    /**
     * Shared success step: tell listeners the user info changed, open MainActivity only when
     * isJump is set, then close this screen.
     */
    private void sendChgBroadcast() {
        sendBroadcast(new Intent("broadcast_getusrinfo"));
        if (isJump) {
            startActivity(new Intent(activity, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_login_weichat://微信登录
                WeiChatLoginUtil weiChatLoginUtil = WeiChatLoginUtil.getInstance(context);
                weiChatLoginUtil.WeichatAuth(activity, authListener);
                break;
            case R.id.ll_login_without://无需登录
                startActivity(new Intent(context, MainActivity.class));
                break;
            case R.id.ll_login_phone://手机号登录
                // Only isJump is forwarded to the phone screen, so that screen decides for itself
                // whether to open MainActivity.
                Intent intent = new Intent(context, LoginWhithPhoneActivity.class);
                intent.putExtra("intent_login_isjump", isJump);
                startActivity(intent);
                break;
            case R.id.tv_login_rule://用戶協議
                startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("intent_webview_url", "https://m.agreement.example/abt-agreement/index.html"));
                break;
        }
    }



    /**
     * Receives the WeChat authorization result; only onComplete goes on to the server login, while
     * error and cancel just show a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            String headurl = map.get(WX_HEADURL);
            String nick = map.get(WX_NICK);
            String openid = map.get(WX_OPINID);
            String unionid = map.get(WX_UNIONID);
            String sexStr = map.get(WX_SEX);
            // Gender text "男" gives 1 and "女" gives 2; any other value, including a missing key
            // (null), stays 0.
            int sex = 0;
            if("男".equals(sexStr)) {
                sex = 1;
            } else if ("女".equals(sexStr)) {
                sex = 2;
            }
            loginWithWeiChat(headurl, nick, openid, unionid, sex);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showMessage("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showMessage("授权取消");
        }
    };

    private void loginWithWeiChat(String headurl, String nick, String openid, String unionid, int sex) {
        showLoadingDialog();
        NewLoginReq.loginWithWeiChat(headurl, nick, openid, unionid, sex, activity, new FentavexHttpListener<NewLoginResponse>(activity) {
            @Override
            public void onBusinessSuccess(NewLoginResponse responseBean) {
                // Success needs a non-null response, code 0 and non-null data; the token comes
                // from getFrontTk() and the whole data object is stored as JSON.
                if (responseBean != null && responseBean.getCode() == 0 && responseBean.getData() != null) {
                    FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.SHARED_TOKEN, responseBean.getData().getFrontTk());
                    FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.USERINFO_JSON, JSON.toJSONString(responseBean.getData()));
                    sendChgBroadcast();
                } else {
                    // Any other business result wipes the stored shared info, then shows the
                    // server message if it has one, otherwise a generic failure toast.
                    FentavexApplication.getInstance().clearSharedInfo();
                    if (responseBean != null && !TextUtils.isEmpty(responseBean.getMessage())) {
                        ToastUtil.showMessage(responseBean.getMessage());
                    } else {
                        ToastUtil.showMessage("登录失败");
                    }
                }
            }

            @Override
            public void onBusinessFail(ResponseBean mResponseData) {
                super.onBusinessFail(mResponseData);
                ToastUtil.showMessage("登录失败");
            }
        });
    }




    /**
     * When canBack is false, Back exits the whole app through BaseAppExitUtils instead of
     * returning to a previous screen.
     */
    @Override
    public void onBackPressed() {
        if (canBack) {
            super.onBackPressed();
        } else {
            BaseAppExitUtils.getInstance().exitApp(0);
        }
    }
}
