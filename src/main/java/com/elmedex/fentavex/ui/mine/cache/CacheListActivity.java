/*
 * Shows the offline cache list in a vertical RecyclerView and toggles a selection mode from the
 * title bar's right text. The visibility of the action bar holding "select all" and "delete" is
 * the only state the toggle checks: it decides the direction, and the adapter's choice display and
 * the title text follow. The select-all and delete buttons send their clicks to this activity, but
 * the switch in onClick has a case only for the id ll_title_right.
 */
package com.elmedex.fentavex.ui.mine.cache;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.adapter.CacheAdapter;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;

public class CacheListActivity extends FentavexBaseActivity {
    private TextView tvSelectAll, tvDelete;
    private RecyclerView rvCache;
    private CacheAdapter cacheAdapter;
    /**
     * vEmpty is looked up but not changed in this class; vAction holds the select-all and delete
     * buttons.
     */
    private View vEmpty, vAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache);
        initView();
    }

    private void initView() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("离线缓存");
        // The title bar starts with "Select", which matches the action bar being hidden.
        titleBar.setRightText("选择");
        titleBar.getRightView().setOnClickListener(this);

        rvCache = (RecyclerView) findViewById(R.id.rv_cache);
        vEmpty = findViewById(R.id.ll_cache_empty);
        vAction = findViewById(R.id.ll_cache_action);
        tvSelectAll = (TextView) findViewById(R.id.tv_cache_selectall);
        tvDelete = (TextView) findViewById(R.id.tv_cache_delete);

        cacheAdapter = new CacheAdapter(context);
        rvCache.setLayoutManager(new LinearLayoutManager(context));
        rvCache.setItemAnimator(new DefaultItemAnimator());
        rvCache.setAdapter(cacheAdapter);

        tvDelete.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_title_right:
                // toggles selection mode
                if (vAction.getVisibility() == View.VISIBLE) {
                    // Leaving selection mode turns off the adapter's choice display, hides the
                    // action bar and restores "Select".
                    cacheAdapter.setShowChoice(false);
                    vAction.setVisibility(View.GONE);
                    titleBar.setRightText("选择");
                } else {
                    // Entering selection mode turns on the choice display, shows the action bar
                    // and changes the title text to "Cancel".
                    cacheAdapter.setShowChoice(true);
                    vAction.setVisibility(View.VISIBLE);
                    titleBar.setRightText("取消");
                }
                break;
        }
    }
}
