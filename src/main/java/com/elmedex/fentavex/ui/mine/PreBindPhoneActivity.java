/*
 * Verifies the user's current phone before a phone change. The user re-enters the old number,
 * requests an SMS code and submits it. Only the number passed in "intent_chg_phone_pre" can have a
 * code sent. Text watchers enable the send and verify buttons only when the fields reach the
 * expected lengths. A successful check opens BindPhoneActivity for request 111, whose OK result is
 * handed straight back to this screen's caller. A separate link dials the support number stored in
 * shared info.
 */
package com.elmedex.fentavex.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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
import com.elmedex.fentavex.http.request.MineCenterReq;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.util.SharedInfoUtil;

public class PreBindPhoneActivity extends FentavexBaseActivity {

    private EditText etCode;
    private TextView tvSend;
    private TextView tvVerification;
    private TextView tvPhoneUnuse;
    private EditText etPhone;
    /**
     * The old number that the phone field must match. If the extra is missing it stays empty, so
     * only an empty field matches, and the length check then blocks sending.
     */
    private String prePhoneNum = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initView();
    }


    private void initView() {
        titleBar = new TitleBar(this);
        etCode = (EditText) findViewById(R.id.et_bind_code);
        etPhone = (EditText) findViewById(R.id.et_bind_phone);
        tvSend = (TextView) findViewById(R.id.tv_bind_sendcode);
        tvVerification = (TextView) findViewById(R.id.tv_bind_verification);
        tvPhoneUnuse = (TextView) findViewById(R.id.tv_bind_unusephone);


        if (getIntent().hasExtra("intent_chg_phone_pre")) {
            prePhoneNum = getIntent().getStringExtra("intent_chg_phone_pre");
        }

        tvVerification.setText("验证手机");
        titleBar.setTitle("修改手机号");

        tvPhoneUnuse.setOnClickListener(this);
        tvVerification.setOnClickListener(this);
        tvSend.setOnClickListener(this);


        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Eleven characters enables send. Any other length disables send and also verify,
                // so editing the phone cancels a ready code. Example: deleting one digit from an
                // 11-digit number leaves 10, and both buttons turn gray.
                if (charSequence != null) {
                    int size = charSequence.length();
                    if (size == 11) {
                        setTvBackGround(true, tvSend);
                    } else {
                        setTvBackGround(false, tvSend);
                        setTvBackGround(false, tvVerification);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    int size = charSequence.length();
                    // Verify is enabled only when the trimmed phone has 11 characters and the code
                    // has exactly 6. Typing 6 code digits with a 10-digit phone keeps it gray.
                    // Restoring the phone to 11 digits afterwards does not re-enable verify until
                    // the code text changes again.
                    if (etPhone.getText().toString().trim().length() == 11) {
                        if (size == 6) {
                            setTvBackGround(true, tvVerification);
                        } else {
                            setTvBackGround(false, tvVerification);
                        }
                    } else {
                        setTvBackGround(false, tvVerification);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The drawable and the enabled state change together, so a gray button also ignores taps.
     */
    private void setTvBackGround(boolean canClick, TextView tv) {
        tv.setBackgroundResource(canClick ? R.drawable.btn_bg_red_arc : R.drawable.btn_bg_gray_arc);
        tv.setEnabled(canClick);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 111, the one startBind uses, is forwarded. Its data goes
        // back unchanged to whoever opened this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_bind_unusephone:
                callService();
                break;
            case R.id.tv_bind_verification:
                // Length is checked again at click time, because the button state reflects the
                // code only as of its last edit.
                String code = etCode.getText().toString().trim();
                if (!TextUtils.isEmpty(code) && code.length() == 6) {
                    checkCode(code);
                }
                break;
            case R.id.tv_bind_sendcode:
                String phoneNum = etPhone.getText().toString().trim();
                // Any number other than the one passed in is refused with a toast before the
                // length check. Type 3 asks the server for the old-phone verification code.
                if (!prePhoneNum.equals(phoneNum)) {
                    ToastUtil.showMessage("请正确输入手机号码");
                    return;
                }
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                    sendPhoneCode(phoneNum, 3);
                }
                break;
        }
    }

    private void callService() {
        //首先判断是否有拨打电话的权限。
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission
                .CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //判断有没有申请过这个权限，如果申请过，那么后再申请用户会拒绝，用户体验太差，所以加上下面这个if逻辑。
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CALL_PHONE)) {
                //如果拒绝过，那就就行提醒用户，比如给用户弹个土司。
                showToast("您已经拒绝过一次");
            }
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 106);
        } else {
            //说明之前申请过权限，并且允许了。我们就可以直接拨打电话了。
            String phone = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.LY_PHONE);
            // 直接拨打客服电话
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            // ACTION_CALL dials at once instead of opening the dialer, which is why the CALL_PHONE
            // check above is needed.
            startActivity(intent);
        }
    }


    /**
     * Passes bind type 1, and the result returns through onActivityResult under request code 111.
     */
    private void startBind() {
        startActivityForResult(new Intent(context, BindPhoneActivity.class)
                .putExtra("intent_bind_phone_type", 1), 111);
    }

    /**
     * 获取发送类型 1.登录发送 2.修改手机 3.验证旧手机
     */
    private String getSendType(int type) {
        // A type outside 1 to 3 falls through the switch and returns this empty string.
        String sendType = "";
        switch (type) {
            case 1:
                sendType = "slogin";
                break;
            case 2:
                sendType = "update_mobile";
                break;
            case 3:
                sendType = "verify_old_mobile";
                break;
        }
        return sendType;
    }

    private void checkCode(String code) {
        MineCenterReq.checkPhoneCode(code, activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                // A code of 0 leads straight to startBind. Otherwise the server's message is
                // shown, or a fixed error text when the response or its message is missing.
                if (responseBean != null && responseBean.getCode() == 0) {
                    ToastUtil.showMessage("验证成功");
                    startBind();
                } else if (responseBean != null && !TextUtils.isEmpty(responseBean.getMessage())) {
                    ToastUtil.showMessage(responseBean.getMessage());
                } else {
                    ToastUtil.showMessage("验证码错误");
                }
            }
        });
    }


    /**
     * 发送验证码
     *
     * @param mobile       手机号
     * @param sendCodeType 发送验证码类型  1.登录发送 2.修改手机 3.验证旧手机
     */
    private void sendPhoneCode(String mobile, int sendCodeType) {
        String sendType = getSendType(sendCodeType);
        MineCenterReq.sendPhoneCode(mobile, sendType, activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                // Only success is reported. A non-zero code shows nothing here.
                if (responseBean != null && responseBean.getCode() == 0) {
                    ToastUtil.showMessage("发送成功");
                }
            }

        });
    }
}
