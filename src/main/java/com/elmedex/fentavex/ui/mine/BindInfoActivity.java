/*
 * Shows account security: whether a phone number is linked and whether WeChat is bound, and lets
 * the user change the phone or bind or unbind WeChat. The phone comes from the user JSON cached in
 * application shared info, which getSecurityInfo parses into userinfoBean and renders through
 * setBindInfo. Changing the phone goes to RelationPhoneActivity for a result that is written back
 * to that cache. Binding runs a WeChat authorization through authListener and then a bind request;
 * unbinding goes through a bottom confirm popup whose ensure button returns to onClick.
 */
package com.elmedex.fentavex.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewLoginBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.MineCenterReq;
import com.elmedex.fentavex.http.response.CommitResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.ui.login.RelationPhoneActivity;
import com.elmedex.fentavex.util.SharedInfoUtil;
import com.elmedex.fentavex.util.WeiChatLoginUtil;
import com.elmedex.fentavex.widget.EnsureOrCancelBottomPopWindow;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class BindInfoActivity extends FentavexBaseActivity{
    private TextView tvBindPhone,tvBindTips,tvChgTips,tvWeichat;
    private ImageView ivImg;
    private View vBindPhone,vBindWeiChat,vRoot;
    /**
     * Starts false and changes only in the bind and unbind callbacks; setBindInfo reads it for the
     * WeChat label and onClick uses it to choose between unbinding and authorizing.
     */
    private boolean isBind = false;
    /**
     * Last phone given to setBindInfo, never null; sent as the previous phone when changing, and
     * an empty value blocks unbinding.
     */
    private String bindPhone = "";

    /**
     * Parsed from the cached user JSON by getSecurityInfo; while it is null, a phone returned from
     * RelationPhoneActivity is shown but not saved to the cache.
     */
    private NewLoginBean userinfoBean;
    //微信信息
    private static final String WX_NICK = "name";
    /**
     * Keys used to read the authorization map handed to authListener.onComplete.
     */
    private static final String WX_HEADURL = "profile_image_url";
    private static final String WX_OPENID = "openid";
    private static final String WX_UNIONID = "unionid";
    private EnsureOrCancelBottomPopWindow popWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_info);
        initView();
    }

    private void initView() {
        titleBar = new TitleBar(activity);
        titleBar.setTitle("账户安全");
        tvBindPhone = findViewById(R.id.tv_bind_info_phone);
        tvBindTips = findViewById(R.id.tv_bind_info_tips);
        ivImg = findViewById(R.id.iv_bind_info_img);
        tvChgTips = findViewById(R.id.tv_bind_info_chgphone);
        vBindPhone = findViewById(R.id.ll_bind_info_chgphone);
        vBindWeiChat = findViewById(R.id.ll_bind_info_chgweichat);
        tvWeichat = findViewById(R.id.tv_bind_info_weichat_tips);
        vRoot = findViewById(R.id.ll_bind_info_root);

        vBindPhone.setOnClickListener(this);
        vBindWeiChat.setOnClickListener(this);
        getSecurityInfo();
    }

    private void setUnbindInfo() {
        tvBindTips.setText("为了你的账号安全请绑定手机");
        tvBindPhone.setVisibility(View.GONE);
        ivImg.setImageResource(R.mipmap.icon_unbind);
    }

    /**
     * A null phone or one shorter than 11 characters counts as not linked: for example "1380013"
     * shows the unlinked texts and the 关联手机号 action, while an 11-character number is displayed and
     * the change row is hidden.
     */
    private void setBindInfo(String bindPhone) {
        this.bindPhone = bindPhone == null ? "" : bindPhone;
        // The test uses the parameter, so a null value is caught by isEmpty before length() is
        // called.
        if (TextUtils.isEmpty(bindPhone) || bindPhone.length() < 11) {
            tvBindPhone.setVisibility(View.VISIBLE);
            tvBindPhone.setText("为了你的账户安全请关联手机号");
            tvBindTips.setText("当前未关联手机号");
            ivImg.setImageResource(R.mipmap.icon_unbind);
            if (isBind) {
                tvWeichat.setText("已绑定");
            } else {
                tvWeichat.setText("未绑定");
            }
            tvChgTips.setText("关联手机号");
        } else {
            vBindPhone.setVisibility(View.GONE);
            tvBindPhone.setVisibility(View.VISIBLE);
            tvBindPhone.setText(bindPhone);
            tvBindTips.setText("当前绑定手机号是");
            ivImg.setImageResource(R.mipmap.icon_binded);
            if (isBind) {
                tvWeichat.setText("已绑定");
            } else {
                tvWeichat.setText("未绑定");
            }
            tvChgTips.setText("更换手机号");
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both request codes are handled the same way; this screen launches only 0x6F. The
                // new phone is written into userinfoBean and saved back to "userinfo_json", so
                // later reads see it, when getSecurityInfo has loaded userinfoBean.
                case 0x6E:
                case 0x6F:
                    if (data.hasExtra("intent_phone_num")) {
                        String phone = data.getStringExtra("intent_phone_num");
                        if (userinfoBean != null) {
                            userinfoBean.setMobile(phone);
                            FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.USERINFO_JSON, JSON.toJSONString(userinfoBean));
                        }
                        setBindInfo(phone);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Passes the current phone and type 3; the new number comes back through
            // onActivityResult under 0x6F.
            case R.id.ll_bind_info_chgphone:
                //需要跳到关联手机页面，更改手机号传递intent_chg_phone_pre标识
                startActivityForResult(new Intent(context, RelationPhoneActivity.class)
                        .putExtra("intent_chg_phone_pre",bindPhone).putExtra("intent_bind_phone_type",3),0x6F);
                break;
            case R.id.ll_bind_info_chgweichat:
                // Bound leads to the unbind popup, unbound to a WeChat authorization whose result
                // lands in authListener.
                if (isBind) {
                    //需要显示解绑弹窗
                    if (!TextUtils.isEmpty(bindPhone)) {//有关联手机号才能解绑，否则不会让解绑
                        showPopFromBottom(vRoot);
                    }

                } else {
                    //需要微信授权
                    WeiChatLoginUtil util = WeiChatLoginUtil.getInstance(context);
                    util.WeichatAuth(activity,authListener);

                }
                break;
            // The popup was created with this activity as its listener, so its ensure button
            // arrives here; the popup closes right after the unbind request is sent, without
            // waiting for the answer.
            case R.id.tv_pop_ensure:
                //解绑
                unbindWeiChat();
                dismissWindow();
                break;
        }
    }

    private void unbindWeiChat() {
        // On code 0 clears isBind and re-renders from the cached user JSON; any other answer
        // leaves the screen as it was.
        MineCenterReq.unbindWeiChat(activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                if (responseBean != null && responseBean.getCode() == 0) {
                    ToastUtil.showMessage("解绑成功");
                    isBind = false;
                    getSecurityInfo();
                }
            }
        });
    }

    private void bindWeiChat(String headurl,String nick,String openid,String unionid) {
        showLoadingDialog();
        MineCenterReq.bindWeiChat(headurl, nick, openid, unionid, activity, new FentavexHttpListener<CommitResponse>(activity) {
            @Override
            public void onBusinessSuccess(CommitResponse responseBean) {
                // Success is judged by the data's ly_ret flag rather than the response code; on
                // failure the server message is shown, or a generic one when it is empty.
                if (responseBean != null && responseBean.getData() != null && responseBean.getData().isLy_ret()) {
                    ToastUtil.showMessage("绑定成功");
                    isBind = true;
                    getSecurityInfo();
                } else {
                    if (responseBean != null && !TextUtils.isEmpty(responseBean.getMessage())) {
                        ToastUtil.showMessage(responseBean.getMessage());
                    } else {
                        ToastUtil.showMessage("绑定失败");
                    }
                }
            }
        });

    }

    /**
     * Only onComplete starts work: it pulls avatar, nickname, openid and unionid out of the
     * returned map by the WX_ keys and passes them to bindWeiChat, with any absent key becoming
     * null; error and cancel only show a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            //获取到微信信息后，直接去绑定，返回成功或者失败，如果成功需要刷新界面，并获取此时的数据，失败直接提示失败即可
            String headUrl = map.get(WX_HEADURL);
            String name = map.get(WX_NICK);
            String openid = map.get(WX_OPENID);
            String unionid = map.get(WX_UNIONID);
            bindWeiChat(headUrl,name,openid,unionid);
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
     * Builds the popup once and reuses it on later taps; it is shown centered in the window
     * holding the given view, with no offset.
     */
    public void showPopFromBottom(View view) {
        if (popWindow == null) {
            popWindow = new EnsureOrCancelBottomPopWindow(context,this);
        }
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    public void dismissWindow() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    private void getSecurityInfo() {
        // An empty cache leaves the views and userinfoBean unchanged; otherwise the JSON is parsed
        // and its mobile value is rendered.
        String usrInfo = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.USERINFO_JSON);
        if (!TextUtils.isEmpty(usrInfo)) {
            userinfoBean = JSON.parseObject(usrInfo,NewLoginBean.class);
            setBindInfo(userinfoBean.getMobile());
        }

    }



}
