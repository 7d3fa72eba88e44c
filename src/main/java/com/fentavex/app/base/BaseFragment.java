/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the shared base_activity frame as
 * rootView, binds its title bar, content container and panels, calls the subclass's installViews,
 * and returns the frame. setContentView and findViewById work on rootView, so subclasses use the
 * frame as they would in an activity. Taps on the fail or empty panels go through reStartload to
 * reload, and onDestroy calls cancelTag with the host activity.
 */
package com.fentavex.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavex.app.R;
import com.fentavex.app.base.observer.BaseFragmentObserver;
import com.fentavex.app.http.HttpUtils;
import com.fentavex.app.log.YBLogUtil;
import com.fentavex.app.utils.BaseUtils;
import com.fentavex.app.utils.ToastUtil;
import com.fentavex.app.widget.TitleBar;

public abstract class BaseFragment extends Fragment implements BaseFragmentObserver, OnClickListener {

    /**
     * Kept from onCreateView so setContentView can inflate later.
     */
    protected LayoutInflater mInflater;
    protected View rootView;
    /**
     * Set in onAttach and again from getActivity in onCreateView; finished by the title bar's left
     * button and passed to cancelTag.
     */
    protected Activity mActivity;
    //公共数据
    protected View loadingView, failView, emptyView;
    protected ImageView iv_empty_photo, iv_fail_load_photo;
    protected LinearLayout ll_normalView;
    protected TextView tv_fail;

    protected TextView tv_empty_content;
    //TitleBar
    protected TitleBar mTitleBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity=activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YBLogUtil.i(getClass().getSimpleName() + " onCreateView");
        mInflater = inflater;
        // Inflated with a null parent, so the frame is not attached here; the fragment host
        // attaches the returned view.
        rootView = inflater.inflate(R.layout.base_activity, null);
        mActivity = getActivity();
        // Must precede installViews, because setContentView and the panel fields need rootView
        // bound first.
        initBaseData();
        installViews();
        return rootView;
    }


    @Override
    public void onResume() {
        YBLogUtil.i(getClass().getSimpleName() + " onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        YBLogUtil.i(getClass().getSimpleName() + " onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        YBLogUtil.i(getClass().getSimpleName() + " onStop");
        super.onStop();
    }

    private void initBaseData() {
        ll_normalView = (LinearLayout) rootView.findViewById(R.id.ll_normalView);
        loadingView = rootView.findViewById(R.id.loadingView);

        failView = rootView.findViewById(R.id.failView);
        emptyView = rootView.findViewById(R.id.emptyView);

        // These three lookups go through this class's findViewById, which also searches rootView.
        tv_fail = (TextView) findViewById(R.id.tv_fail);

        iv_empty_photo = (ImageView) findViewById(R.id.iv_empty_photo);
        iv_fail_load_photo = (ImageView) findViewById(R.id.iv_fail_load_photo);
        tv_empty_content = (TextView) rootView.findViewById(R.id.tv_empty_content);

        //重新加载数据
        failView.setOnClickListener(new View.OnClickListener() {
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
        mTitleBar = (TitleBar) rootView.findViewById(R.id.tb_title);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        YBLogUtil.i(getClass().getSimpleName() + " onDestroy");
        super.onDestroy();
        // Runs in onDestroy, not onDestroyView, and passes the activity rather than the fragment
        // to cancelTag.
        HttpUtils.getInstance().cancelTag(mActivity);
    }

    /**
     * Same rule as the activity: when isNetworkAvailable returns false, only the toast appears and
     * reload is skipped.
     */
    public void reStartload() {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtil.showMessage(R.string.no_available_network);
            return;
        }
        reload();
    }

    @Override
    public void reload() {
    }

    ;


    @Override
    public void showLoadingView() {
        if (loadingView.getVisibility() == View.GONE) {
            ll_normalView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNormalView() {
        // Unlike the other show methods, only ll_normalView's visibility is checked; the three
        // panels are hidden on every call.
        if (ll_normalView.getVisibility() == View.GONE) {
            ll_normalView.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        if (emptyView.getVisibility() == View.GONE) {
            ll_normalView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        tv_empty_content.setText("数据为空");
        iv_empty_photo.setImageResource(R.drawable.load_empty);
    }

    @Override
    public void showEmptyView(String emptyContent) {
        showEmptyView();
        tv_empty_content.setText(emptyContent);
        // emptyContent is always shown; only the icon depends on network state, whereas the
        // activity version also swaps the text.
        int failIcon = BaseUtils.isNetworkAvailable() ? R.drawable.load_empty : R.drawable.load_no_network;
        iv_empty_photo.setImageResource(failIcon);
    }

    @Override
    public void showEmptyView(String emptyContent, int icon) {
        showEmptyView();
        tv_empty_content.setText(emptyContent);
        // A non-positive icon falls back to showEmptyView(String), which picks load_empty or
        // load_no_network.
        if (icon > 0)
            iv_empty_photo.setImageResource(icon);
        else
            showEmptyView(emptyContent);
    }

    @Override
    public void showNoNetworkView() {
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
        // Adds the full-width mark only if it is absent; a null failStr throws.
        if (!failStr.contains("！")) {
            failStr += "！";
        }
        tv_fail.setText(failStr + "");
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
        tv_fail.setText("加载失败");
        int failIcon = BaseUtils.isNetworkAvailable() ? R.drawable.load_fail : R.drawable.load_no_network;
        iv_fail_load_photo.setImageResource(failIcon);
    }

    /**
     * 设置局部视图
     */
    @Override
    public void setContentView(int resId) {
        // Clears any earlier layout so repeated calls replace it; mInflater and ll_normalView are
        // null until onCreateView has run.
        ll_normalView.removeAllViews(); // remove所有view，加载新的view
        mInflater.inflate(resId, ll_normalView);
    }

    public View findViewById(int id) {
        // Negative ids return null without a search; other ids are looked up under rootView, which
        // must already be set.
        return id < 0 ? null : rootView.findViewById(id);
    }

    /**
     * Called from each onCreateView, so it runs again whenever the view is recreated.
     */
    public abstract void installViews();


    @Override
    public void onClick(View v) {

    }
}
