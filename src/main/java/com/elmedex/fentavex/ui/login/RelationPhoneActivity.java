/*
 * Runs a phone-verification screen in two modes chosen by the intent_bind_phone_type extra. Type 3
 * links a phone; any other type verifies the previous number from intent_chg_phone_pre, then
 * switches itself to type 2 to collect a new number. Text watchers enable the send-code and next
 * buttons, and a Handler-posted runnable runs a 60-second resend countdown after a confirmed send.
 * Request helpers report through listener callbacks, and success finishes with the entered number
 * as the result. An unusable-phone option opens a dialog that calls a support number, asking for
 * the call permission first.
 */
package com.elmedex.fentavex.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.response.ConfigResponse;
import com.elmedex.fentavex.http.request.MainReq;
import com.elmedex.fentavex.http.request.MineCenterReq;
import com.elmedex.fentavex.http.request.newrequest.NewLoginReq;
import com.elmedex.fentavex.http.request.newrequest.NewMineReq;
import com.elmedex.fentavex.http.response.CommitResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.util.SharedInfoUtil;
import com.elmedex.fentavex.widget.CustWhiteDialog;

public class RelationPhoneActivity extends FentavexBaseActivity {
    private TextView         tvNext,tvSendCode,tvUnuse;
    private EditText         etCode,etPhone;
    private CustWhiteDialog  dialog;
    private TextView         tvTips;
    private View             vLine;

    private String  title = "关联手机";
    /**
     * Set from a confirmed send until the countdown ends; while it is true, the phone watcher
     * keeps the send button disabled.
     */
    private boolean isCountDown = false;
    /**
     * Seconds left before a resend is allowed; put back to 60 whenever the countdown ends or
     * resetView runs.
     */
    private int     countDownTime = 60;
    private Handler countdownHandler = new Handler();
    /**
     * Support number for the call dialog; it stays empty until read from shared info or loaded by
     * getConfigInfo.
     */
    private String  contactPhone = "";
    /**
     * Mode: 3 links a phone, 2 submits a new number after the old one was verified, and any other
     * value verifies the previous number.
     */
    private int type = 0;
    private String prePhone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_phone);
        initView();
    }
    /**
     * Each tick runs one second after the previous one and decrements first, so from 60 the first
     * label reads 59 seconds. The tick that takes the count from 1 to 0 re-enables the button,
     * restores its label and sets 60 again for the next send.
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
                countDownTime = 60;
                setTvBackGround(true, tvSendCode, "获取验证码", false);
                countdownHandler.removeCallbacks(this);
            }
        }
    };
    private void initView() {
        if (getIntent().hasExtra("intent_bind_phone_type")){
            type = getIntent().getIntExtra("intent_bind_phone_type",0);
        }
        if (getIntent().hasExtra("intent_chg_phone_pre")){
            prePhone = getIntent().getStringExtra("intent_chg_phone_pre");
        }

        // A number already held in shared info is used as is; only an empty one triggers the
        // config request.
        contactPhone = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.LY_PHONE);
        if (TextUtils.isEmpty(contactPhone)){
            getConfigInfo();
        }

        titleBar = new TitleBar(this);
        titleBar.setTitle(title);
        tvNext = (TextView)findViewById(R.id.tv_relation_next);
        tvSendCode = (TextView)findViewById(R.id.tv_relation_sendcode);
        tvUnuse = (TextView)findViewById(R.id.tv_relation_unuse);
        etCode = (EditText)findViewById(R.id.et_relation_code);
        etPhone = (EditText)findViewById(R.id.et_relation_phone);
        tvTips = (TextView)findViewById(R.id.tv_relation_tips);
        tvNext.setOnClickListener(this);
        tvUnuse.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Only exactly 11 characters enable sending; 10 or 12 characters disable both
                    // send and next. The label is kept because setTvBackGround skips null content.
                    if (s.length() == 11 && !isCountDown) setTvBackGround(true, tvSendCode, "获取验证码", false);
                    else {
                        setTvBackGround(false, tvSendCode, null, false);
                        setTvBackGround(false, tvNext, null, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
                    // Next needs a trimmed 11-character phone and a 6-character code. The empty
                    // label leaves the button text unchanged, so only the enabled state and red or
                    // gray background change.
                    if (etPhone.getText().toString().trim().length() == 11 && size == 6) setTvBackGround(true, tvNext, "", true);
                    else setTvBackGround(false, tvNext, "", true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // These branches run after both watchers are attached, so setting prePhone in the else
        // branch fires the phone watcher and enables sending when the number has 11 characters.
        if (type == 3){
            titleBar.setTitle("关联手机");
            tvUnuse.setVisibility(View.GONE);
            tvTips.setText("为了获得更好的服务请关联手机号");
            etPhone.setEnabled(true);
        } else {
            // Locked so the code can only be requested for the previously bound number.
            etPhone.setEnabled(false);
            titleBar.setTitle("更换手机号");
            etPhone.setText(prePhone);
            tvTips.setText("为了账户安全请通过以下手机验证");
        }
    }

    /**
     * Prepares the screen for the new number once the old one is verified. Clearing both fields
     * disables next through the watchers. Any pending tick is cancelled before the counters are
     * reset, so it cannot relabel the button afterwards. The phone field is then unlocked.
     */
    private void resetView(){
        etPhone.setText("");
        etCode.setText("");
        countdownHandler.removeCallbacks(countdownRunnable);
        isCountDown = false;
        countDownTime = 60;
        setTvBackGround(true, tvSendCode, "获取验证码", false);
        tvUnuse.setVisibility(View.GONE);
        titleBar.setTitle("绑定新手机");
        etPhone.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent ;
        switch (view.getId()){
            case R.id.tv_relation_next:
                // Type 3 links a phone. Changing one first verifies the old number, then (type 2)
                // moves the account to the new one.
                if (type == 3) {
                    bindPhone(etPhone.getText().toString().trim(), etCode.getText().toString().trim());
                } else if (type == 2) {
                    updateMobile(etPhone.getText().toString().trim(), etCode.getText().toString().trim());
                } else {
                    checkPreCode(etCode.getText().toString().trim());
                }
                break;
            case R.id.tv_relation_sendcode:
                // No length check is made here; the watcher only enables this button for 11
                // characters.
                sendCode(etPhone.getText().toString().trim());
                break;
            case R.id.tv_relation_unuse:
                showCallDialog();
                break;
            case R.id.tv_cust_dialog_ensure:
                // The support number may still be empty if the config request has not answered
                // yet.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactPhone));
                // Without CALL_PHONE, permission is requested with code 106 and the call is placed
                // from onRequestPermissionsResult. A toast notes an earlier refusal when the
                // rationale flag is set.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        showToast("您已经拒绝过一次");
                    }
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 106);//自定义的code
                } else {
                    startActivity(intent);
                    // The dialog is dismissed and cleared only on this path, where the call starts
                    // at once.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
                break;
        }
    }
    private void showCallDialog() {
        // Passing this activity lets the dialog's confirm click reach onClick as
        // tv_cust_dialog_ensure.
        dialog = CustWhiteDialog.getInstance(context, contactPhone, this);
        dialog.show();
    }

    private void getConfigInfo(){
        MainReq.getConfig(activity, new FentavexHttpListener<ConfigResponse>(activity) {
            @Override
            public void onBusinessSuccess(ConfigResponse responseBean) {
                // Only code 0 is accepted. The support number comes from the contacts section and
                // goes to setConfigInfo with the default customer image, footer banner and rule
                // URL.
                if (responseBean != null && responseBean.getCode() == 0) {
                    contactPhone = responseBean.getData().getLy_contacts().getLy_phone();
                    FentavexApplication.getInstance().setConfigInfo(responseBean.getData().getLy_images().getLy_default_customer_image(),
                            responseBean.getData().getLy_images().getLy_footer_banner(), contactPhone,
                            responseBean.getData().getLy_rule_url());
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 106: {//自定义的code
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before the first entry is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactPhone));
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // 如果没有获取到ACTION_CALL权限，就直接结束
                        return;
                    }
                    startActivity(intent);
                } else {
                    showToast("请允许拨打电话！！");
                }
                break;
            }
            default:
                break;
        }
    }

    private void checkPreCode(String code) {
        MineCenterReq.checkPhoneCode(code, activity, new FentavexHttpListener<CommitResponse>(activity) {
            @Override
            public void onBusinessSuccess(CommitResponse responseBean) {
                // Success needs non-null data whose ly_ret flag is true. Otherwise the server
                // message is shown, or a default failure text when it is empty.
                if (responseBean != null && responseBean.getData() != null && responseBean.getData().isLy_ret()) {
                    ToastUtil.showMessage("验证成功");
                    // Setting type 2 before resetView makes the next click call updateMobile with
                    // the newly entered number and code.
                    type = 2;
                    resetView();
                } else if (responseBean != null && !TextUtils.isEmpty(responseBean.getMessage())) {
                    ToastUtil.showMessage(responseBean.getMessage());
                } else ToastUtil.showMessage("验证失败");
            }
        });
    }
    private void updateMobile(String phone, String code) {
        MineCenterReq.updateMobile(phone, code, activity, new FentavexHttpListener<CommitResponse>(activity) {
            @Override
            public void onBusinessSuccess(CommitResponse responseBean) {
                // Same success rule as checkPreCode; here success ends the activity with the new
                // number as its result.
                if (responseBean != null && responseBean.getData() != null && responseBean.getData().isLy_ret()) {
                    ToastUtil.showMessage("绑定成功");
                    setfinish();
                } else if (responseBean != null && !TextUtils.isEmpty(responseBean.getMessage())) {
                    ToastUtil.showMessage(responseBean.getMessage());
                } else ToastUtil.showMessage("绑定失败");
            }
        });
    }

    private void bindPhone(String phone, String code) {
        NewMineReq.bindPhone(phone, code, activity, new FentavexHttpListener<ResponseBean>(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                // isSuccess decides the outcome. On failure the server message is preferred,
                // falling back to a wrong-code text.
                if (responseBean.isSuccess()){
                    ToastUtil.showMessage("绑定成功");
                    setfinish();
                } else {
                    if (!TextUtils.isEmpty(responseBean.getMessage())) ToastUtil.showMessage(responseBean.getMessage());
                    else ToastUtil.showMessage("验证码错误");
                }
            }
        });
    }

    private void setfinish(){
        // The phone field is read at finish time, so the caller receives the number that was just
        // linked or submitted.
        String temp = etPhone.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("intent_phone_num", temp);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    private String getSendType(){
        String sendType;
        switch (type){
            default:
            case 0:
                sendType = "slogin";
                break;
            case 1:
                sendType = "check_mobile";
                break;
            case 2:
                sendType = "bind_new_mobile";
                break;
            case 3:
                sendType = "check_mobile";
                break;
        }
        return sendType;
    }
    private void sendCode(String phone) {
        NewLoginReq.sendCode("bindMobile", phone, activity, new FentavexHttpListener<ResponseBean>(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                if (responseBean!=null && responseBean.isSuccess()) {
                    ToastUtil.showMessage("发送成功");
                    // The countdown starts only after the server confirms the send. Its first tick
                    // is one second later. Until it finishes, edits to the phone field keep the
                    // send button disabled.
                    isCountDown = true;
                    // Removing any queued tick first keeps at most one pending, so the countdown
                    // never runs at double speed.
                    countdownHandler.removeCallbacks(countdownRunnable);
                    countdownHandler.postDelayed(countdownRunnable, 1000);
                } else ToastUtil.showMessage("发送失败");
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued tick so the runnable cannot touch views after the activity is destroyed.
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    /**
     * Enables or disables a button and, for next only, swaps the red and gray background. A null
     * or empty content leaves the current text in place.
     */
    private void setTvBackGround(boolean canClick, TextView textView, String content, boolean isNext){
        if (isNext) textView.setBackgroundResource(canClick?R.drawable.btn_bg_red_arc:R.drawable.btn_bg_gray_arc);
        textView.setEnabled(canClick);
        if (!TextUtils.isEmpty(content))textView.setText(content);
    }
}
