/*
 * Settings screen for autoplay, cache clearing, the rules page, about and logout. The autoplay
 * switch stores its state in shared info as the string "true" or "false". The rules page uses a
 * URL cached by the application, which is fetched from the config endpoint when no URL is cached.
 * Logout is shown only when the caller passed "intent_islogin" as true. When the server confirms
 * logout, the screen broadcasts "broadcast_logout", wipes app data and shared info, and finishes.
 */
package com.elmedex.fentavex.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.ToastUtil;
import com.fentavex.app.widget.SwitchButton;
import com.fentavex.app.widget.dialog.DialogUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.MainReq;
import com.elmedex.fentavex.http.request.newrequest.NewMineReq;
import com.elmedex.fentavex.http.response.ConfigResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.WebViewActivity;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.util.CacheUtils;
import com.elmedex.fentavex.util.SharedInfoUtil;

public class SettingActivity extends FentavexBaseActivity {

    private View vAutoPlay;
    private View vAbout;
    private View vRule;
    private SwitchButton sbAutoPlay;
    private TextView tvLogout;
    private TextView tvCache;
    private View vCache;

    /**
     * Defaults to false, so an intent without the extra hides the logout button.
     */
    private boolean isLogin = false;
    /**
     * Filled from shared info in initView, or later by the getConfigInfo callback.
     */
    private String ruleUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }


    private void initView() {
        if (getIntent().hasExtra("intent_islogin")) {
            isLogin = getIntent().getBooleanExtra("intent_islogin", false);
        }
        titleBar = new TitleBar(this);
        titleBar.setTitle("设置");

        vAbout = findViewById(R.id.ll_setting_about);
        vAutoPlay = findViewById(R.id.ll_setting_autoplay);
        vCache = findViewById(R.id.ll_setting_clearcache);
        vRule = findViewById(R.id.ll_setting_rule);
        sbAutoPlay = ((SwitchButton) findViewById(R.id.sb_setting_aotoplay));
        tvLogout = ((TextView) findViewById(R.id.tv_setting_logout));
        tvCache = ((TextView) findViewById(R.id.tv_setting_cache));

        vAutoPlay.setOnClickListener(this);
        vAbout.setOnClickListener(this);
        vRule.setOnClickListener(this);
        vCache.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        // Changes reported by the switch are written to shared info through setAutoPlay.
        sbAutoPlay.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setAutoPlay(isChecked);
            }
        });

        String isAutoPlay = SharedInfoUtil.getSharedInfo(context, SharedInfoUtil.SHARED_SETTING_AUTOPLAY);
        // A missing value counts as off. Boolean.parseBoolean returns true only for "true",
        // ignoring case, so any other stored text also reads as off.
        if (TextUtils.isEmpty(isAutoPlay)) {
            isAutoPlay = "false";
        }
        sbAutoPlay.setChecked(Boolean.parseBoolean(isAutoPlay));

        ruleUrl = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.LY_RULE_URL);
        if (TextUtils.isEmpty(ruleUrl)) {
            // Config is fetched only when no URL is cached. The reply is asynchronous, so a rule
            // tap before it arrives still uses the fallback address.
            getConfigInfo();
        }
        if (!isLogin) {
            tvLogout.setVisibility(View.GONE);
        }
        // If measuring the cache throws, the label shows 0MB instead.
        try {
            tvCache.setText(CacheUtils.getCacheSize(context, ""));
        } catch (Exception e) {
            tvCache.setText("0MB");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_setting_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.ll_setting_autoplay:
                // Tapping anywhere on the row flips the switch's checked state.
                sbAutoPlay.setChecked(!sbAutoPlay.isChecked());
                break;
            case R.id.tv_setting_logout:
                showLogoutDialog();
                break;
            case R.id.ll_setting_clearcache:
                clearCache();
                break;
            case R.id.ll_setting_rule:
                // The configured address, or the built-in one until the config has given one.
                startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("intent_webview_url", TextUtils.isEmpty(ruleUrl) ? "https://m.app.example/abt-agreement/index.html" : ruleUrl));
                break;
        }
    }

    private void clearCache() {
        DialogUtil.showChooseDialog(context, "", "确定清除所有缓存", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("正在清理，请稍候……");
                CacheUtils.cleanApplicationData(context);
                // The progress dialog is held for a fixed 1000 ms, and the label is then set to
                // 0MB without measuring again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        tvCache.setText("0MB");
                    }
                }, 1000);
            }
        });
    }

    private void showLogoutDialog() {
        DialogUtil.showChooseDialog(context, "", "确定退出当前账号？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
    }

    private void logout() {
        NewMineReq.logout(activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                // Local data is wiped only after the server reports success. The broadcast is sent
                // before the data is cleared and the screen finishes. On failure the server's
                // message is shown, or a fixed failure text when there is no response.
                if (responseBean != null && responseBean.isSuccess()) {
                    ToastUtil.showMessage("退出成功");
                    sendBroadcast(new Intent("broadcast_logout"));
                    CacheUtils.cleanApplicationData(context);
                    FentavexApplication.getInstance().clearSharedInfo();
                    finish();
                } else {
                    if (responseBean == null) {
                        ToastUtil.showMessage("退出失败");
                    } else {
                        ToastUtil.showMessage(responseBean.getMessage());
                    }

                }
            }
        });
    }

    private void setAutoPlay(boolean isAutoPlay) {
        SharedInfoUtil.setSharedInfo(context, SharedInfoUtil.SHARED_SETTING_AUTOPLAY, String.valueOf(isAutoPlay));
    }

    private void getConfigInfo() {
        MainReq.getConfig(activity, new FentavexHttpListener<ConfigResponse>(activity) {
            @Override
            public void onBusinessSuccess(ConfigResponse responseBean) {
                // On code 0 the field is updated and the application's config is set as well.
                // setConfigInfo also receives the default customer image, the footer banner and
                // the contact phone.
                if (responseBean != null && responseBean.getCode() == 0) {
                    ruleUrl = responseBean.getData().getLy_rule_url();
                    FentavexApplication.getInstance().setConfigInfo(
                            responseBean.getData().getLy_images().getLy_default_customer_image(),
                            responseBean.getData().getLy_images().getLy_footer_banner(),
                            responseBean.getData().getLy_contacts().getLy_phone(),
                            responseBean.getData().getLy_rule_url());
                }
            }
        });
    }
}
