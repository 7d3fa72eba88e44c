/*
 * Lets the user enter a phone number, request an SMS code for it and verify that code, then
 * returns the phone to the caller as intent_phone_num with RESULT_OK. Two text watchers enable the
 * send button for an 11-character phone when no countdown is running, and the verify button for an
 * 11-character phone with a 6-character code. A successful send records codePhone and starts a
 * 60-second countdown driven by countdownHandler posting countdownRunnable; onDestroy removes it.
 * A successful verify finishes the screen with codePhone.
 */
package com.elmedex.fentavex.ui.mine;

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

import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.MineCenterReq;
import com.elmedex.fentavex.http.request.newrequest.NewLoginReq;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;

/**
 * 绑定手机页面
 */
public class BindPhoneActivity extends FentavexBaseActivity{
    private EditText etCode,etPhone;
    private TextView tvPhoneUnuse,tvSend,tvVerification;
    /**
     * Read from the intent_bind_phone_type extra and kept at 0 when the extra is absent.
     */
    private int type = 0;//0:默认登录，1:更改
    /**
     * True while the resend countdown runs; the phone watcher keeps send disabled during it.
     */
    private boolean isCountDown = false;
    /**
     * Reset to 60 on each successful send; the runnable decrements it and shows the remaining
     * seconds.
     */
    private int countDownTime = 60;//倒计时60秒
    private Handler countdownHandler = new Handler();
    /**
     * The phone that the last code was sent to, which a right code verifies.
     */
    private String codePhone = "";
    //每秒刷新一次发送按钮上的倒计时，结束后恢复可点击
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Ticks once a second: from 60, the first tick shows 59秒后重发 and reposts, and the tick
            // that reaches 0 clears isCountDown and re-enables the button as 获取验证码 without
            // reposting, about 60 seconds after the send.
            countDownTime--;
            if (countDownTime > 0) {
                isCountDown = true;
                setTvBackGround(false,tvSend,countDownTime + "秒后重发");
                countdownHandler.postDelayed(this,1000);
            } else {
                isCountDown = false;
                setTvBackGround(true,tvSend,"获取验证码");
                countdownHandler.removeCallbacks(this);
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initView();
    }

    private void initView() {
        titleBar = new TitleBar(this);
        if (getIntent().hasExtra("intent_bind_phone_type")) {
            type = getIntent().getIntExtra("intent_bind_phone_type",0);
        }
        etCode = findViewById(R.id.et_bind_code);
        etPhone = findViewById(R.id.et_bind_phone);
        tvSend = findViewById(R.id.tv_bind_sendcode);
        tvVerification = findViewById(R.id.tv_bind_verification);
        tvPhoneUnuse = findViewById(R.id.tv_bind_unusephone);
        titleBar.setTitle("绑定手机");
        tvPhoneUnuse.setOnClickListener(this);
        tvVerification.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvPhoneUnuse.setVisibility(View.GONE);
        tvVerification.setText("立即绑定");

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Exactly 11 characters with no countdown enables send; anything else,
                    // including 11 characters during a countdown, disables both send and verify
                    // and keeps their text.
                    if (s.length() == 11 && !isCountDown) {
                        setTvBackGround(true,tvSend,"发送验证码");
                    } else {
                        setTvBackGround(false,tvSend,null);
                        setTvBackGround(false,tvVerification,null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    int size = s.length();
                    // Verify is enabled only with an 11-character phone and a 6-character code.
                    if (etPhone.getText().toString().trim().length() == 11 && size == 6) {
                        // Empty content keeps the current label, so the button still reads 立即绑定 as
                        // set above.
                        setTvBackGround(true,tvVerification,"");
                    } else {
                        setTvBackGround(false,tvVerification,"");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 设置textView的背景，和该textview是否可点击
     * @param enabled
     * @param tv
     */
    private void setTvBackGround(boolean enabled,TextView tv,String content) {
        // The background and enabled state always change together; null or empty content keeps the
        // current text.
        tv.setBackgroundResource(enabled ? R.drawable.btn_bg_red_arc : R.drawable.btn_bg_gray_arc);
        tv.setEnabled(enabled);
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bind_sendcode:
                //发送验证码
                String phone = etPhone.getText().toString().trim();
                // Applies the same 11-character rule as the watcher before requesting a code, with
                // the type read from the intent.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    sendPhoneCode(phone,type);
                }
                break;
            case R.id.tv_bind_verification:
                //还需要请求接口，服务器校验，成功就回调
                String code = etCode.getText().toString().trim();
                if (!TextUtils.isEmpty(code) && code.length() == 6) {
                    checkCode(code);
                }
                break;
        }
    }

    private String getSendType(int type) {
        String sendType = "";
        switch (type) {
            case 0://首次登录
                sendType = "slogin";
                break;
            case 1://更换
                sendType = "update_mobile";
                break;
        }
        return sendType;
    }

    private void checkCode(String code) {
        // Sends only the code; on code 0 the screen finishes with codePhone, otherwise the server
        // message or 验证码错误 is shown.
        MineCenterReq.checkPhoneCode(code,activity,new FentavexHttpListener(activity) {

            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                if (responseBean != null && responseBean.getCode()==0) {
                    ToastUtil.showMessage("验证成功");
                    setfinish();
                } else {
                    if (responseBean != null && !TextUtils.isEmpty(responseBean.getMessage())) {
                        ToastUtil.showMessage(responseBean.getMessage());
                    } else {
                        ToastUtil.showMessage("验证码错误");
                    }
                }
            }
        });

    }

    private void setfinish() {
        // Returns codePhone, the number the code was sent to, not the current field; sending to
        // one number and then editing the field still returns the first number.
        String phone = codePhone;
        Intent intent = new Intent().putExtra("intent_phone_num", phone);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void sendPhoneCode(String phone,int sendCodeType) {
        //发送类型不传给接口，固定为login
        getSendType(sendCodeType);
        NewLoginReq.sendCode("login",phone,activity,new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                if (responseBean == null || !responseBean.isSuccess()) {
                    ToastUtil.showMessage("发送失败");
                } else {
                    ToastUtil.showMessage("发送成功");
                    // Only a successful send updates codePhone and restarts the countdown, and the
                    // phone is captured from this call's argument.
                    codePhone = phone;
                    isCountDown = true;
                    countDownTime = 60;
                    // Any pending tick is removed first so two sends never run two countdowns at
                    // once; the button is disabled only when the first tick fires one second
                    // later.
                    countdownHandler.removeCallbacks(countdownRunnable);
                    countdownHandler.postDelayed(countdownRunnable, 1000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown still in progress so the runnable no longer touches this activity's
        // views after it is destroyed.
        countdownHandler.removeCallbacks(countdownRunnable);
    }

}
