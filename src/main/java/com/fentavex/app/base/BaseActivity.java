/*
 * Abstract base activity that places each screen's layout inside a shared frame. The frame holds a
 * title bar, a content container, and loading, fail and empty panels. onCreate inflates the frame
 * through the superclass setContentView, binds the shared views, then calls the subclass's
 * installViews, so a subclass's setContentView inflates into ll_normalView instead of replacing
 * the frame. Taps on the fail or empty panel go through reStartload, which calls reload only when
 * isNetworkAvailable returns true. The activity is added to BaseAppExitUtils on create and removed
 * on destroy.
 */
package com.fentavex.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavex.app.R;
import com.fentavex.app.base.observer.BaseActivityObserver;
import com.fentavex.app.http.HttpUtils;
import com.fentavex.app.log.YBLogUtil;
import com.fentavex.app.utils.BaseAppExitUtils;
import com.fentavex.app.utils.BaseUtils;
import com.fentavex.app.utils.ToastUtil;
import com.fentavex.app.widget.TitleBar;

public abstract class BaseActivity extends FragmentActivity implements BaseActivityObserver, OnClickListener {

    /**
     * Set to this in onCreate; used as the Context for intents and as the argument to cancelTag.
     */
    protected Activity mActivity;
    // 公共数据
    protected View loadingView, failView, emptyView;

    /**
     * Container that receives the subclass layout from setContentView.
     */
    protected LinearLayout ll_normalView;
    protected ImageView iv_empty_photo, iv_fail_load_photo;

    protected TextView tv_fail;

    protected TextView tv_empty_content;
    //TitleBar
    protected TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YBLogUtil.i(getClass().getSimpleName() + " onCreate");
        mActivity = this;
        // Must run before installViews, because the view fields are null until it binds them and
        // setContentView adds to ll_normalView.
        initBaseData();
        installViews();
        BaseAppExitUtils.getInstance().addActivity(this);
    }

    private void initBaseData() {
        // Calls the superclass version on purpose, because this class's own setContentView
        // inflates into ll_normalView, which is not bound yet here.
        super.setContentView(R.layout.base_activity);

        iv_empty_photo = (ImageView) findViewById(R.id.iv_empty_photo);
        iv_fail_load_photo = (ImageView) findViewById(R.id.iv_fail_load_photo);

        ll_normalView = (LinearLayout) findViewById(R.id.ll_normalView);
        loadingView = findViewById(R.id.loadingView);
        tv_empty_content = (TextView) findViewById(R.id.tv_empty_content);
        failView = findViewById(R.id.failView);
        emptyView = findViewById(R.id.emptyView);

        tv_fail = (TextView) findViewById(R.id.tv_fail);

        mTitleBar = (TitleBar) findViewById(R.id.tb_title);
        //设置监听
        failView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reStartload();
            }
        });
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reStartload();
            }
        });
        // The title bar's left button finishes the activity.
        mTitleBar.setLeftBtnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        YBLogUtil.i(getClass().getSimpleName() + " onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        YBLogUtil.i(getClass().getSimpleName() + " onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        YBLogUtil.i(getClass().getSimpleName() + " onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        YBLogUtil.i(getClass().getSimpleName() + " onDestroy");
        super.onDestroy();
        // Removes this activity from BaseAppExitUtils, then calls cancelTag with the same instance
        // stored in mActivity.
        BaseAppExitUtils.getInstance().removeActivity(this);
        HttpUtils.getInstance().cancelTag(mActivity);
    }

    /**
     * Shared handler for taps on failView and emptyView; when isNetworkAvailable returns false it
     * shows the no_available_network toast and skips reload.
     */
    public void reStartload() {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtil.showMessage(R.string.no_available_network);
            return;
        }
        reload();
    }

    @Override
    public void reload(){};


    /**
     * 设置局部视图
     */
    @Override
    public void setContentView(int resId) {
        // Clearing first makes a second call replace the layout rather than stack it; inflating
        // with a root attaches the new views to ll_normalView.
        ll_normalView.removeAllViews(); // remove所有view，加载新的view
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        mLayoutInflater.inflate(resId, ll_normalView);
    }

    /**
     * Called once from onCreate after the frame is bound; subclasses set their layout and look up
     * their views here.
     */
    public abstract void installViews();

    @Override
    public void showLoadingView() {
        // Switches only when the loading panel is GONE; if it is already visible, nothing changes.
        if (loadingView.getVisibility() == View.GONE) {
            ll_normalView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNormalView() {
        if (ll_normalView.getVisibility() == View.GONE) {
            ll_normalView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyView() {
        if (emptyView.getVisibility() == View.GONE) {
            ll_normalView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Text and icon are reset on every call, even when the empty panel was already showing.
        tv_empty_content.setText("数据为空");
        iv_empty_photo.setImageResource(R.drawable.load_empty);
    }

    @Override
    public void showEmptyView(String emptyContent) {
        showEmptyView();
        // notNet holds isNetworkAvailable's result, so true shows emptyContent with load_empty,
        // and false shows the no_available_network text with load_no_network.
        boolean notNet = BaseUtils.isNetworkAvailable();
        tv_empty_content.setText(notNet ? emptyContent : getString(R.string.no_available_network));
        int emptyIcon = notNet ? R.drawable.load_empty : R.drawable.load_no_network;
        iv_empty_photo.setImageResource(emptyIcon);
    }

    @Override
    public void showEmptyView(String emptyContent, int icon) {
        showEmptyView();
        tv_empty_content.setText(emptyContent);
        // A positive icon id is shown directly. Zero or a negative id falls back to
        // showEmptyView(String), which picks the icon from network state and may replace the text.
        // Example: icon 0 with no network ends with the no_available_network text and
        // load_no_network.
        if (icon > 0)
            iv_empty_photo.setImageResource(icon);
        else
            showEmptyView(emptyContent);
    }

    @Override
    public void showNoNetworkView() {
        // Passes load_no_network, a positive id, so the explicit-icon branch runs.
        showEmptyView("无网络", R.drawable.load_no_network);
    }

    @Override
    public void showReloadView(String failStr) {
        if (failView.getVisibility() == View.GONE) {
            ll_normalView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // Appends the full-width exclamation mark only when failStr lacks one; a null failStr
        // throws here.
        if (!failStr.contains("！")) {
            failStr += "！";
        }
        tv_fail.setText(failStr + "");

        // The icon is chosen from network state at call time: load_fail when available, otherwise
        // load_no_network.
        int failIcon = BaseUtils.isNetworkAvailable() ? R.drawable.load_fail : R.drawable.load_no_network;
        iv_fail_load_photo.setImageResource(failIcon);
    }

    @Override
    public void showReloadView() {
        if (failView.getVisibility() == View.GONE) {
            ll_normalView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // Fixed default message, with none of the exclamation handling done by
        // showReloadView(String).
        tv_fail.setText("加载失败");

        int failIcon = BaseUtils.isNetworkAvailable() ? R.drawable.load_fail : R.drawable.load_no_network;
        iv_fail_load_photo.setImageResource(failIcon);
    }

    /**
     * 页面跳转
     *
     * @param cls
     */
    public void startActivity(Class<?> cls) {
        // Starts cls with no extras, using mActivity as the Context.
        Intent mIntent = new Intent(mActivity, cls);
        startActivity(mIntent);
    }

    /**
     * 携带Bundle参数，跳转Activity
     *
     * @param mBundle
     * @param cls
     */
    public void startActivity(Bundle mBundle, Class<?> cls) {
        Intent mIntent = new Intent(mActivity, cls);
        // Adds all mappings from mBundle to the intent's extras.
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    /**
     * Empty by default; clicks sent to this activity as a listener do nothing until a subclass
     * overrides it.
     */
    @Override
    public void onClick(View v) {

    }
}
