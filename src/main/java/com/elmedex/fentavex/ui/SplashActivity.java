/*
 * Startup screen that records the status bar height for later title bars and asks for phone-state
 * permission. Once permission is granted it routes either to the main-or-login flow or to
 * IndexActivity, depending on a stored version string; if permission is denied the screen closes.
 */
package com.elmedex.fentavex.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.fentavex.app.utils.DisplayUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.ui.index.IndexActivity;
import com.elmedex.fentavex.util.PageJumpUtils;
import com.elmedex.fentavex.util.SharedInfoUtil;

/**
 * 类描述：应用启动，闪屏页
 */

public class SplashActivity extends FentavexBaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_NAVIGATION exists from API 19 (KitKat), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        //申请权限
        requestPermission(Manifest.permission.READ_PHONE_STATE, 109);

        // 获取顶部状态栏的高度
        int height = DisplayUtil.getStatusBarHeight(context);
        //设置状态栏高度
        FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.SHARED_NOTIFICATIONBAR_HEIGHT, String.valueOf(height));
    }

    private void setPadding() {
    }

    @Override
    protected void onPermissionAllow() {
        super.onPermissionAllow();
        // Navigation waits for the grant; the status bar height has already been stored in
        // onCreate, whatever the permission outcome.
        setJumpTarget();

    }

    @Override
    protected void onPermissionDeny() {
        super.onPermissionDeny();
        finish();
    }

    /**
     * 跳转页面
     */
    private void setJumpTarget() {
        String savedVersion = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.SHARED_LAST_VERSION);
        String currVersion = "2.0.0";
        // Any stored value other than "2.0.0", including none on a first run, opens IndexActivity
        // and finishes the splash; a match goes to jump2MainOrLogin instead. Example: a stored
        // "1.5.0" leads to IndexActivity.
        if (currVersion.equals(savedVersion)) {
            PageJumpUtils.jump2MainOrLogin(activity, true);
        } else {
            startActivity(new Intent(activity, IndexActivity.class));
            finish();
        }
    }
}
