/*
 * Shows the user's profile header and a menu of account rows, filled from user JSON cached in the
 * application's shared info. When the view is created, the fields are bound and the logged-out
 * look is set. If cached JSON exists, it is then parsed into userinfoBean, shown, and isLogin
 * turns true. A receiver for the "broadcast_getusrinfo" action re-reads the cache so another
 * screen can push fresh data. Clicks go through onClick, where most rows open their screens only
 * while isLogin is true.
 */
package com.elmedex.fentavex.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentavex.app.utils.ImageLoadUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewLoginBean;
import com.elmedex.fentavex.ui.base.FentavexBaseFragment;
import com.elmedex.fentavex.ui.login.LoginActivity;
import com.elmedex.fentavex.ui.mine.account.MyAccountActivity;
import com.elmedex.fentavex.ui.mine.consumption.ConsumptionListActivity;
import com.elmedex.fentavex.ui.mine.editusrinfo.EditUserInfoActivity;
import com.elmedex.fentavex.ui.mine.privilege.PrivilegeActivity;
import com.elmedex.fentavex.util.FastBlurUtil;
import com.elmedex.fentavex.util.SharedInfoUtil;

public class MineFragment extends FentavexBaseFragment {

    private View vPrivilege;
    private View vSecurity;
    private View vConsuption;
    private View vSetting;
    private View vAccount;
    private TextView tvAccount;
    private TextView tvName;
    private TextView tvLogin;
    private ImageView ivHead;
    private ImageView ivHeadBg;
    private RelativeLayout rlHead;

    /**
     * Parsed copy of the cached JSON. It stays null until a non-empty cache is read, and while it
     * is null the head-image click does nothing.
     */
    private NewLoginBean userinfoBean;
    /**
     * Becomes true once cached user JSON has been parsed. It gates four menu rows in onClick and
     * is passed on to SettingActivity.
     */
    private boolean isLogin = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Registered here and released in onDestroy, so broadcasts that arrive after the view
        // exists trigger getUserInfo. The two calls must stay paired, because unregisterReceiver
        // throws for a receiver that was never registered.
        context.registerReceiver(receiver, new IntentFilter("broadcast_getusrinfo"));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(receiver);
    }

    private void initView() {
        vPrivilege = findViewById(R.id.ll_mine_privilege);
        vSecurity = findViewById(R.id.ll_mine_security);
        vConsuption = findViewById(R.id.ll_mine_consumption_history);
        tvAccount = ((TextView) findViewById(R.id.tv_mine_account));
        vSetting = findViewById(R.id.ll_mine_setting);
        tvName = ((TextView) findViewById(R.id.tv_mine_name));
        ivHead = ((ImageView) findViewById(R.id.iv_mine_head));
        rlHead = ((RelativeLayout) findViewById(R.id.rl_mine_head));
        ivHeadBg = ((ImageView) findViewById(R.id.iv_mine_head_bg));
        tvLogin = ((TextView) findViewById(R.id.tv_mine_login));
        vAccount = findViewById(R.id.ll_mine_consumption_myaccount);

        // Each listener is this fragment, so every click lands in onClick and is told apart by
        // view id.
        vSetting.setOnClickListener(this);
        vConsuption.setOnClickListener(this);
        vPrivilege.setOnClickListener(this);
        vSecurity.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        vAccount.setOnClickListener(this);


        // The default look goes first, so a missing or empty cache leaves the login prompt and the
        // default head visible.
        setDefaultInfo();
        final String usrInfo = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.USERINFO_JSON);
        if (!TextUtils.isEmpty(usrInfo)) {
            // Any non-empty string is handed to fastjson as a NewLoginBean.
            userinfoBean = JSON.parseObject(usrInfo, NewLoginBean.class);
            isLogin = true;
            setUserInfo(userinfoBean);
        } else {
            isLogin = false;
        }
        ivHead.setOnClickListener(this);
    }

    /**
     * Refreshes the views and isLogin from the cached JSON. An empty value leaves the current
     * display and isLogin unchanged.
     */
    private void getUserInfo() {
        final String usrInfo = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.USERINFO_JSON);
        if (!TextUtils.isEmpty(usrInfo)) {
            userinfoBean = JSON.parseObject(usrInfo, NewLoginBean.class);
            isLogin = true;
            setUserInfo(userinfoBean);
        }
    }


    /**
     * Switches the header to the logged-in look: a circular avatar with the unlogged icon as
     * placeholder, a blurred background from the same URL, the nickname in place of the login
     * prompt, and the mobile number in the account field.
     */
    private void setUserInfo(NewLoginBean userinfoBean) {
        ImageLoadUtil.loadCircle(userinfoBean.getHeadimgurl(), ivHead, R.mipmap.icon_unlogin_default);
        setHeadImg(userinfoBean.getHeadimgurl());
        tvName.setText(userinfoBean.getNickName());
        tvName.setVisibility(View.VISIBLE);
        tvLogin.setVisibility(View.GONE);
        tvAccount.setText(userinfoBean.getMobile());
    }

    // 后台线程加载模糊处理后的头像作为背景
    private void setHeadImg(final String headUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fetch and blur run off the main thread, and the bitmap is posted back
                    // with runOnUiThread because views may only be touched on the main thread. If
                    // any exception occurs, the update is dropped and the previous background
                    // stays.
                    final Bitmap headBitmap = FastBlurUtil.GetUrlBitmap(headUrl, 8);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivHeadBg.setImageBitmap(headBitmap);
                        }
                    });
                } catch (Exception e) {

                }
            }
        }).start();

    }

    private void setDefaultInfo() {
        tvName.setVisibility(View.GONE);
        tvLogin.setVisibility(View.VISIBLE);
        ivHead.setImageResource(R.mipmap.icon_head_default);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_mine_head:
                // Opens the editor only after a bean has been parsed, passing it under
                // "intent_userinfo".
                if (userinfoBean != null) {
                    startActivity(new Intent(context, EditUserInfoActivity.class)
                            .putExtra("intent_userinfo", userinfoBean)
                    );
                }
                break;
            case R.id.tv_mine_login:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.ll_mine_consumption_history:
                // Consumption history, my account, privilege and security each open only while
                // isLogin is true. Taps on them while logged out do nothing.
                if (isLogin) {
                    startActivity(new Intent(context, ConsumptionListActivity.class));
                }
                break;
            case R.id.ll_mine_consumption_myaccount:
                if (isLogin) {
                    startActivity(new Intent(context, MyAccountActivity.class));
                }
                break;
            case R.id.ll_mine_privilege:
                if (isLogin) {
                    startActivity(new Intent(context, PrivilegeActivity.class));
                }
                break;
            case R.id.ll_mine_security:
                if (isLogin) {
                    startActivity(new Intent(context, BindInfoActivity.class));
                }
                break;
            case R.id.ll_mine_setting:
                // Settings opens in either state and is told through "intent_islogin" whether to
                // offer logout.
                startActivity(new Intent(context, SettingActivity.class)
                        .putExtra("intent_islogin", isLogin));
                break;
        }

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in onViewCreated is handled. For a non-empty cache,
            // getUserInfo redraws the header.
            if ("broadcast_getusrinfo".equals(intent.getAction())) {
                getUserInfo();
            }
        }
    };

}
