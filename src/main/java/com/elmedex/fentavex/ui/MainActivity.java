/*
 * Hosts three pages in a pager switched by three tab TextViews: a tab tap sets the pager item, and
 * the page-change callback restyles the tabs to match. On creation it also stores an autoplay
 * default, caches phone info once, and requests remote config that is copied into the application
 * object. A receiver registered in onCreate and unregistered in onDestroy handles the logout
 * broadcast by clearing tracked activities and opening LoginActivity. The back key needs two
 * presses within three seconds to exit the app.
 */
package com.elmedex.fentavex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentavex.app.utils.BaseAppExitUtils;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.MainReq;
import com.elmedex.fentavex.http.response.ConfigResponse;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.ui.login.LoginActivity;
import com.elmedex.fentavex.ui.buy.PurchaseFragment;
import com.elmedex.fentavex.ui.main.MainFragment;
import com.elmedex.fentavex.ui.mine.MineFragment;
import com.elmedex.fentavex.util.PhoneInfoUtil;
import com.elmedex.fentavex.util.SharedInfoUtil;
import com.elmedex.fentavex.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：主页面
 */

public class MainActivity extends FentavexBaseActivity {

    private TextView tvMain, tvBuy, tvMine; //标签

    private NoScrollViewPager vpMain;   //vp

    private List<Fragment> fragments;
    private MainVPAdapter adapter;      //vp适配器
    private FragmentManager manager;

    //广播接收者
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Finishes every activity tracked by BaseAppExitUtils and then this one, then starts
            // LoginActivity with intent_login_isjump set to true.
            if ("broadcast_logout".equals(action)) {
                //退出app
                BaseAppExitUtils.getInstance().clearActivities();
                finish();

                startActivity(new Intent(activity, LoginActivity.class).putExtra("intent_login_isjump", true));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initView needs the layout set above; the receiver registered next must stay paired with
        // unregisterReceiver in onDestroy, or Android reports it as leaked.
        initView();

        //注册广播
        registerReceiver(receiver, new IntentFilter("broadcast_logout"));
    }

    /**
     * 初始化相关控件
     */
    private void initView() {
        tvMain = (TextView) findViewById(R.id.tv_tab_main);
        tvBuy = (TextView) findViewById(R.id.tv_tab_buy);
        tvMine = (TextView) findViewById(R.id.tv_tab_mine);

        vpMain = (NoScrollViewPager) findViewById(R.id.vp_main);

        vpMain.setScroll(false);

        manager = getSupportFragmentManager();

        //添加fragment
        fragments = new ArrayList<Fragment>();
        // List order defines page indices: 0 is MainFragment, 1 is PurchaseFragment and 2 is
        // MineFragment. onClick and selectedTab depend on these positions.
        fragments.add(new MainFragment());
        fragments.add(new PurchaseFragment());
        fragments.add(new MineFragment());

        //设置适配器
        adapter = new MainVPAdapter(manager);
        // The adapter reads the fragments list on demand, so the list is filled first; its size,
        // three, becomes the page count.
        vpMain.setAdapter(adapter);
        //自动播放未设置时默认开启
        String isAutoPlay = SharedInfoUtil.getSharedInfo(context, SharedInfoUtil.SHARED_SETTING_AUTOPLAY);
        // Only an empty value is replaced, so a stored user choice, including "false", survives
        // later launches; the default is written as the text "true".
        if(TextUtils.isEmpty(isAutoPlay)){
            SharedInfoUtil.setSharedInfo(context, SharedInfoUtil.SHARED_SETTING_AUTOPLAY, String.valueOf(true));
        }

        //监听page变化
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for page changes made by setCurrentItem in onClick as well, so the tab
                // styling lives here rather than in the click handler.
                selectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置监听器
        tvMain.setOnClickListener(this);
        tvMine.setOnClickListener(this);
        tvBuy.setOnClickListener(this);

        //检测手机信息
        checkPhoneInfo();

        // 获取配置信息，并作为全局变量存储
        getConfigInfo();
    }

    /**
     * 获取配置信息
     */
    private void getConfigInfo() {
        // Only onBusinessSuccess is overridden, so any failure handling comes from
        // FentavexHttpListener itself.
        MainReq.getConfig(activity, new FentavexHttpListener<ConfigResponse>(activity) {
            @Override
            public void onBusinessSuccess(ConfigResponse responseBean) {
                // A null body or a non-zero code leaves the application's config as it was; on
                // code 0 the nested images, contacts and rule URL are read directly, so those
                // parts of data must be present.
                if (responseBean != null && responseBean.getCode() == 0) {
                    //设置默认客户图片、底部banner图、联系电话和规则链接
                    FentavexApplication.getInstance().setConfigInfo(responseBean.getData().getLy_images().getLy_default_customer_image()
                            , responseBean.getData().getLy_images().getLy_footer_banner(), responseBean.getData().getLy_contacts().getLy_phone()
                            , responseBean.getData().getLy_rule_url()
                    );
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //连续点击两次退出app
        long currTime = System.currentTimeMillis();
        // lastClickTime comes from the base activity. Example: a first press at 10000 ms stores
        // 10000 and shows the toast; a second at 12500 gives 2500, under 3000, and exits; one at
        // 14000 would give 4000, so it would toast again and restart the window.
        if (currTime - lastClickTime < 3000) {
            // Tracked activities are finished before exitApp is called with 0.
            BaseAppExitUtils.getInstance().clearActivities();
            BaseAppExitUtils.getInstance().exitApp(0);
        } else {
            lastClickTime = currTime;
            ToastUtil.showMessage("再次点击退出！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate; the toast is cancelled so it does not
        // linger after this screen is gone.
        unregisterReceiver(receiver);
        ToastUtil.cancelToast();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then maps each tab id to page 0, 1 or
        // 2, matching the order of the fragments list.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tab_main:
                vpMain.setCurrentItem(0);
                break;

            case R.id.tv_tab_buy:
                vpMain.setCurrentItem(1);
                break;

            case R.id.tv_tab_mine:
                vpMain.setCurrentItem(2);
                break;

            default:
                break;
        }
    }

    /**
     * 获取手机信息，并进行缓存
     */
    private void checkPhoneInfo() {
        // Phone info is collected only when nothing is cached, so later launches reuse the first
        // stored value.
        String phoneInfo = SharedInfoUtil.getSharedInfo(this, SharedInfoUtil.SHARED_PHONE_INFO);
        if (TextUtils.isEmpty(phoneInfo)) {
            phoneInfo = PhoneInfoUtil.getPhoneInfo(this);
            SharedInfoUtil.setSharedInfo(context, SharedInfoUtil.SHARED_PHONE_INFO, phoneInfo);
        }
    }

    /**
     * 设置选中的tab样式
     *
     * @param index 选中项
     */
    private void selectedTab(int index) {
        // Every case restyles all three tabs, so the previously selected tab is reset without
        // being tracked; an index outside 0 to 2 changes nothing.
        switch (index) {
            case 0:
                setTabSelectStyle(tvMain, R.color.text_tab_selected, R.mipmap.icon_tab_main_s);
                setTabSelectStyle(tvBuy, R.color.text_tab_unselected, R.mipmap.icon_tab_buy_u);
                setTabSelectStyle(tvMine, R.color.text_tab_unselected, R.mipmap.icon_tab_my_u);
                break;
            case 1:
                setTabSelectStyle(tvMain, R.color.text_tab_unselected, R.mipmap.icon_tab_main_u);
                setTabSelectStyle(tvBuy, R.color.text_tab_selected, R.mipmap.icon_tab_buy_s);
                setTabSelectStyle(tvMine, R.color.text_tab_unselected, R.mipmap.icon_tab_my_u);
                break;
            case 2:
                setTabSelectStyle(tvMain, R.color.text_tab_unselected, R.mipmap.icon_tab_main_u);
                setTabSelectStyle(tvBuy, R.color.text_tab_unselected, R.mipmap.icon_tab_buy_u);
                setTabSelectStyle(tvMine, R.color.text_tab_selected, R.mipmap.icon_tab_my_s);
                break;
            default:
                break;
        }
    }

    /**
     * 设置tab选中样式
     *
     * @param tv
     * @param color
     * @param icon
     */
    private void setTabSelectStyle(TextView tv, @ColorRes int color, @DrawableRes int icon) {
        tv.setTextColor(ContextCompat.getColor(context, color));
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size; the icon goes in the top slot, above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tv.setCompoundDrawables(null, drawable, null, null);
    }

    //MainActivity的fragment适配器
    private class MainVPAdapter extends FragmentPagerAdapter {

        public MainVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from the list built in initView, so each position follows that
            // list's order.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
