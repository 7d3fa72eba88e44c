/*
 * Logs in with a phone number and SMS code, falling back to WeChat authorization when the server
 * answers with error code 30. Two text watchers enable the send-code button for an 11-character
 * phone and the login button for an 11-character phone plus a 6-character code. A successful send
 * starts a 60-second countdown on countdownHandler that keeps the send button disabled. Any
 * successful login stores the token and user JSON, sends "broadcast_getusrinfo" (which closes
 * LoginActivity), optionally opens MainActivity, and finishes this screen.
 */
package com.elmedex.fentavex.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.newrequest.NewLoginReq;
import com.elmedex.fentavex.http.response.newresponse.NewLoginResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.MainActivity;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.util.SharedInfoUtil;
import com.elmedex.fentavex.util.WeiChatLoginUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 *
 * 手机号登录页
 *
 */
public class LoginWhithPhoneActivity extends FentavexBaseActivity {
    private EditText etCode;
    private EditText etPhone;
    private TextView tvLogin;
    private TextView tvSendCode;

    /**
     * Seconds left before a code may be sent again; reset to 60 on each successful send and
     * decremented by countdownRunnable.
     */
    private int countDownTime = 60;
    private Handler countdownHandler = new Handler();
    /**
     * True while the countdown runs, so the phone watcher will not re-enable the send button
     * mid-countdown.
     */
    private boolean isCountDown = false;
    private boolean isJump = false;//isJump代表 登录成功后需要跳转到MainActivity


    /**
     * Same WeChat result keys as LoginActivity, used by the fallback authorization in
     * authListener.
     */
    private static final String WX_UNIONID = "unionid";
    private static final String WX_OPINID = "openid";
    private static final String WX_NICK = "name";
    private static final String WX_HEADURL = "profile_image_url";
    private static final String WX_SEX = "gender";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        initView();
    }




    /**
     * isJump comes from the extra forwarded by LoginActivity and defaults to false when absent.
     */
    private void initView() {
        if (getIntent().hasExtra("intent_login_isjump")) {
            isJump = getIntent().getBooleanExtra("intent_login_isjump",false);
        }

        titleBar = new TitleBar(activity);
        titleBar.setTitle("手机号登录");

        etCode = (EditText) findViewById(R.id.et_login_phone_code);
        etPhone = (EditText) findViewById(R.id.et_login_phone_phone);

        tvLogin = (TextView) findViewById(R.id.tv_login_phone_next);
        tvSendCode = (TextView) findViewById(R.id.tv_login_phone_sendcode);
        tvSendCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

        // Recomputes both buttons on each phone edit; an empty field skips the check, so clearing
        // the phone leaves the buttons in their last state.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    // Exactly 11 characters enable the send button unless a countdown is running,
                    // and login with a 6-character code. Any other length disables send and
                    // greys out the login button.
                    if (charSequence.length() == 11) {
                        if (!isCountDown) {
                            setTvBackGround(true, tvSendCode, "获取验证码", false);
                        }
                        // Login turns red and enabled only when the trimmed code is exactly 6
                        // characters, for example phone "13800000000" with code "123456".
                        setTvBackGround(etCode.getText().toString().trim().length() == 6, tvLogin, "", true);
                    } else {
                        // A null content leaves the current text, so a running countdown label
                        // such as "42秒后重发" stays while the button is disabled.
                        setTvBackGround(false, tvSendCode, null, false);
                        setTvBackGround(false, tvLogin, null, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Mirrors the phone watcher for code edits: login is enabled only when the trimmed phone
        // has 11 characters and the code has 6; an empty code changes nothing.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    int codeLen = charSequence.length();
                    if (etPhone.getText().toString().trim().length() == 11 && codeLen == 6) {
                        setTvBackGround(true, tvLogin, "", true);
                    } else {
                        setTvBackGround(false, tvLogin, "", true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Both actions read the trimmed field text at click time, so surrounding spaces do not count
     * toward the length checks.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_login_phone_sendcode://发送验证码
                sendCode(etPhone.getText().toString().trim());
                break;
            case R.id.tv_login_phone_next
                    ://发送登录信息
                loginWithPhone(etPhone.getText().toString().trim(), etCode.getText().toString().trim());
                break;
        }
    }


    /**
     * Sends nothing unless the phone is exactly 11 characters; the countdown starts only after the
     * server reports success.
     */
    private void sendCode(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            showLoadingDialog();
            NewLoginReq.sendCode("login", phone, activity, new FentavexHttpListener(activity) {
                @Override
                public void onBusinessSuccess(ResponseBean responseBean) {
                    if (responseBean != null && responseBean.isSuccess()) {
                        ToastUtil.showMessage("发送成功！");
                        isCountDown = true;
                        countDownTime = 60;
                        // The first tick runs after one second, so the label goes from 60 straight
                        // to "59秒后重发" and no label is set before that.
                        countdownHandler.postDelayed(countdownRunnable, 1000);
                    } else {
                        ToastUtil.showMessage("发送失败");
                    }
                }
            });
        }
    }

    /**
     * Trace: 60 becomes 59, 58, … each second with the button disabled; when the value reaches 0,
     * about 60 s after sending, the flag clears and the button is enabled again.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countDownTime--;
            if (countDownTime > 0) {
                setTvBackGround(false, tvSendCode, countDownTime + "秒后重发", false);
                countdownHandler.postDelayed(this, 1000);
            } else {
                isCountDown = false;
                setTvBackGround( true, tvSendCode, "获取验证码", false);
                // The tick that reaches 0 does not repost itself; this removal also drops any tick
                // still queued.
                countdownHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * Same 11/6 length rules as the watchers, checked again here because the click handler calls
     * this with the raw field values.
     */
    private void loginWithPhone(String phoneNum, String code) {
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 || TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtil.showMessage("请正确输入手机号码或密码");
            return;
        }
        showLoadingDialog();
        NewLoginReq.loginWithPhone(phoneNum, code, activity, new FentavexHttpListener<NewLoginResponse>(activity) {
            @Override
            public void onBusinessSuccess(NewLoginResponse responseBean) {
                // Phone login tests isSuccess(), while the WeChat path tests getCode() == 0; both
                // store the token and user JSON the same way.
                if (responseBean != null && responseBean.isSuccess() && responseBean.getData() != null) {
                    FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.SHARED_TOKEN, responseBean.getData().getFrontTk());
                    FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.USERINFO_JSON, JSON.toJSONString(responseBean.getData()));
                    sendChgBroadcast();
                } else if (responseBean != null && responseBean.getErrorCode() == 30){//错误码30时改用微信授权登录
                    // Error code 30 leaves the stored info untouched and starts WeChat
                    // authorization, whose result continues through authListener and
                    // loginWithWeiChat.
                    WeiChatLoginUtil weiChatLoginUtil = WeiChatLoginUtil.getInstance(LoginWhithPhoneActivity.this.context);
                    weiChatLoginUtil.WeichatAuth(LoginWhithPhoneActivity.this.activity, authListener);
                } else {
                    // Every other result clears the stored session, then shows the server message
                    // or the generic failure text.
                    FentavexApplication.getInstance().clearSharedInfo();
                    if (responseBean != null && !TextUtils.isEmpty(responseBean.getMessage())) {
                        ToastUtil.showMessage(responseBean.getMessage());
                    } else {
                        ToastUtil.showMessage("登录失败");
                    }
                }
            }
        });
    }

    /**
     * The broadcast also reaches LoginActivity's receiver, which finishes it, so both login
     * screens close after a successful login.
     */
    private void sendChgBroadcast() {
        sendBroadcast(new Intent("broadcast_getusrinfo"));
        if (isJump) {
            startActivity(new Intent(activity, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the countdown does not run on after the screen is destroyed.
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    /**
     * 改变按钮的可点击状态，isNext为true时同时改变背景，content非空时设置文字
     */
    private void setTvBackGround(boolean isRed, TextView tv, String content, boolean isNext) {
        if (isNext) {
            tv.setBackgroundResource(isRed ? R.drawable.btn_bg_red_arc : R.drawable.btn_bg_gray_arc);
        }
        // isRed decides the enabled state for both buttons, but only a button passed with isNext
        // true also changes background; the send button keeps its drawable.
        tv.setEnabled(isRed);
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
    }


    /**
     * Maps the WeChat profile exactly as LoginActivity does and then logs in through this
     * activity's own loginWithWeiChat.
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
            // "男" becomes 1 and "女" becomes 2; anything else, including null, is sent as 0.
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

    /**
     * Completes the code-30 fallback; success goes through sendChgBroadcast, so isJump applies
     * here too.
     */
    private void loginWithWeiChat(String headurl, String nick, String openid, String unionid, int sex) {
        showLoadingDialog();
        NewLoginReq.loginWithWeiChat(headurl, nick, openid, unionid, sex, activity, new FentavexHttpListener<NewLoginResponse>(activity) {
            @Override
            public void onBusinessSuccess(NewLoginResponse responseBean) {
                if (responseBean != null && responseBean.getCode() == 0 && responseBean.getData() != null) {
                    FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.SHARED_TOKEN, responseBean.getData().getFrontTk());
                    FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.USERINFO_JSON, JSON.toJSONString(responseBean.getData()));
                    sendChgBroadcast();
                } else {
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
                // Runs after the base listener's own failure handling and always shows the generic
                // failure toast.
                ToastUtil.showMessage("登录失败");
            }
        });
    }



}
