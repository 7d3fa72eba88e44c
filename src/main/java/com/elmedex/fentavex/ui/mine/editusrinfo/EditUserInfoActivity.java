/*
 * A profile editing screen that needs a NewLoginBean passed as the serializable extra
 * "intent_userinfo" and closes at once if it is missing. Tapping the avatar row opens
 * EditHeadActivity with request code 112, and tapping the nickname row opens EditTextInputActivity
 * with request code 100. onActivityResult uses those codes to apply the returned value to the
 * bean. A new nickname is also sent to the server through chgNick. On success, chgNick stores the
 * bean's JSON in shared info and broadcasts "broadcast_getusrinfo" so that listeners can reload
 * the user data. A handler message with what 0 routes an avatar URL to chgUserinfo.
 */
package com.elmedex.fentavex.ui.mine.editusrinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.ImageLoadUtil;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewLoginBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.MineCenterReq;
import com.elmedex.fentavex.http.request.newrequest.NewMineReq;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.util.SharedInfoUtil;

public class EditUserInfoActivity extends FentavexBaseActivity {

    private View vHead, vNick;

    private ImageView ivHead;
    /**
     * Holds the profile for the lifetime of the screen; results change it in place, and chgNick
     * serializes it back to shared info.
     */
    private NewLoginBean userinfoBean;

    /**
     * Created in a field initializer during construction on the main thread, so messages are
     * handled there. Only what 0 is acted on, and msg.obj must be non-null because toString is
     * called on it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String url = msg.obj.toString();
                    // The empty nick sends only the avatar URL to chgUserInfo.
                    chgUserinfo("", url);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        initView();
    }

    private void initView() {

        if (getIntent().hasExtra("intent_userinfo")) {
            userinfoBean = (NewLoginBean) getIntent().getSerializableExtra("intent_userinfo");
        }

        // Returning here skips view setup, so no click listeners are attached on a screen that is
        // already finishing.
        if (userinfoBean == null) {
            finish();
            return;
        }

        titleBar = new TitleBar(this);
        titleBar.setTitle("编辑资料");

        vHead = findViewById(R.id.ll_edit_usrinfo_head);
        vNick = findViewById(R.id.ll_edit_usrinfo_nick);
        ivHead = (ImageView) findViewById(R.id.iv_edit_usrinfo_head);
        vHead.setOnClickListener(this);
        vNick.setOnClickListener(this);

        ImageLoadUtil.loadCircle(userinfoBean.getHeadimgurl(), ivHead);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_edit_usrinfo_head:
                // The current avatar URL goes along under "intent_usr_head", and the same key is
                // read back in the 112 branch of onActivityResult.
                startActivityForResult(new Intent(context,EditHeadActivity.class).putExtra("intent_usr_head",userinfoBean.getHeadimgurl()), 112);
                break;
            case R.id.ll_edit_usrinfo_nick:
                Intent intent = new Intent(activity, EditTextInputActivity.class);
                intent.putExtra("intent_edit_result", userinfoBean.getNickName());
                intent.putExtra("intent_edit_title", "修改昵称");
                intent.putExtra("intent_edit_hint", "输入昵称");
                // Requests the same 16-character limit that EditTextInputActivity uses as its
                // default.
                intent.putExtra("intent_edit_lengh", 16);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed with back or cancel returns RESULT_CANCELED, so neither branch runs and
        // the bean stays unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 112:
                String headUrl = data.getStringExtra("intent_usr_head");
                // This branch only updates the bean and the displayed image; it makes no request.
                userinfoBean.setHeadimgurl(headUrl);
                ImageLoadUtil.loadCircle(headUrl,ivHead);

                break;
            case 100:
                String nick = data.getStringExtra("intent_edit_result");
                // The bean is updated before the request is sent, so it holds the new nickname
                // even if the server call fails.
                userinfoBean.setNickName(nick);
                chgNick(nick);
                break;
        }
    }

    private void chgNick(final String nick) {

        NewMineReq.chgNick(nick, activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                if (null != responseBean && responseBean.isSuccess()) {
                    ToastUtil.showMessage("修改成功");
                    userinfoBean.setNickName(nick);
                    // The whole bean, avatar URL included, is written as JSON under USERINFO_JSON.
                    // The broadcast then tells receivers of "broadcast_getusrinfo" to refresh.
                    FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.USERINFO_JSON, JSON.toJSONString(userinfoBean));
                    sendBroadcast(new Intent("broadcast_getusrinfo"));
                }
            }
        });

    }


    /**
     * Unlike chgNick, this method tests success with getCode() == 0 rather than isSuccess(), and
     * it shows a loading dialog before the request.
     */
    private void chgUserinfo(final String nick, final String headurl) {
        showLoadingDialog();
        MineCenterReq.chgUserInfo(headurl, nick, activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                if (null != responseBean && responseBean.getCode() == 0) {

                    ToastUtil.showMessage("修改成功");
                    sendBroadcast(new Intent("broadcast_getusrinfo"));
                }
            }
        });

    }

}
