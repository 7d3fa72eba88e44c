/*
 * Shows the channels of one channel class as a paged two-column grid. The class id and name come
 * from intent extras. onCreate builds the views and then calls onRefresh, which fetches page 1 of
 * 20. A refresh response replaces the adapter contents with a full-width title row followed by
 * channels, while a load-more response appends to them. pageNo and hasNext are shared by the
 * refresh, scroll, footer-retry and empty-view paths. Each request's end callback stops the pull
 * spinner and resets the footer to Normal.
 */
package com.elmedex.fentavex.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.BaseUtils;
import com.fentavex.app.utils.ToastUtil;
import com.fentavex.app.widget.recyclerview.GridRecyclerViewStateUtils;
import com.fentavex.app.widget.recyclerview.LoadingFooter;
import com.fentavex.recyclerview.EndlessRecyclerOnScrollListener;
import com.fentavex.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.newrequest.NewMainReq;
import com.elmedex.fentavex.http.response.newresponse.NewMainChannelListResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.adapter.MainClassAdapter;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.ui.play.PlayActivity;
import com.elmedex.fentavex.util.ViewUtils;

public class MainDetailActivity extends FentavexBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Class name from the intent; it is shown in the title bar, in the grid's first row and in
     * tvName.
     */
    private String title;
    private int channelId;

    private TextView tvName;
    private RecyclerView rvDetail;
    private MainClassAdapter adapter;
    private View vEmpty;

    private SwipeRefreshLayout srlRefresh;

    /**
     * Next page to request, counting from 1. Refresh and the empty-view tap reset it to 1, and
     * only a non-empty page advances it.
     */
    private int pageNo = 1;

    /**
     * Starts false and is set only by a successful page. The scroll listener reads it to choose
     * between loading more and showing the end footer.
     */
    private boolean hasNext = false;
    /**
     * Wraps adapter so a footer can be shown after the channel items; rvDetail is given this
     * wrapper, not adapter itself.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail);
        initView();
        // Loads the first page at once. It must follow initView because onRefresh uses srlRefresh.
        onRefresh();
    }

    private void initView() {
        // The key must match, character for character, the extra that MainFragment puts.
        if (getIntent().hasExtra("channel_class_id ")) {
            channelId = getIntent().getIntExtra("channel_class_id ", 0);
        } else {
            finish();
        }
        if (getIntent().hasExtra("channel_class_name")) {
            title = getIntent().getStringExtra("channel_class_name");
        }

        titleBar = new TitleBar(activity);
        titleBar.setTitle(title);
        tvName = (TextView) findViewById(R.id.tv_detail_name);
        rvDetail = (RecyclerView) findViewById(R.id.rv_main_detail);
        vEmpty = findViewById(R.id.ll_play_main_detail_empty);
        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_main_detail);
        adapter = new MainClassAdapter(context);
        GridLayoutManager mgr = new GridLayoutManager(context, 2);
        // Position 0 is the title row that addTopData inserts on refresh, so it spans both columns
        // and every other item takes one. With 5 channels, positions 1 to 5 fill the rows (1,2),
        // (3,4) and (5).
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 1;
                if (position == 0) {
                    spanCount = 2;
                }
                return spanCount;
            }
        });
        rvDetail.setLayoutManager(mgr);
        rvDetail.setItemAnimator(new DefaultItemAnimator());
        adapter.setClickListener(new MainClassAdapter.onMainClassClick() {
            @Override
            public void onclick(String id) {
                startActivity(new Intent(activity, PlayActivity.class)
                        .putExtra("intent_channel_id", id));
            }
        });
        rvDetail.setNestedScrollingEnabled(false);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        rvDetail.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        rvDetail.addOnScrollListener(mOnScrollListener);
        vEmpty.setVisibility(View.GONE);
        // Taps on the empty view go to this activity's onClick below.
        vEmpty.setOnClickListener(this);
        ViewUtils.initSwipeLayout(srlRefresh, this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_play_main_detail_empty:
                // Retries from page 1 as a refresh, so the response replaces the list, but without
                // showing the pull spinner.
                pageNo = 1;
                getChannelList(true);
                break;
            default:
                break;
        }
    }

    private void getChannelList(final boolean isRefresh) {
        // Requests page pageNo of 20 items; the same 20 is passed to the footer calls below.
        NewMainReq.getMainClassByClassId(20, pageNo, String.valueOf(channelId), activity,
                new FentavexHttpListener<NewMainChannelListResponse>(activity) {

                    @Override
                    public void onBusinessSuccess(NewMainChannelListResponse responseBean) {
                        if (responseBean.isSuccess() && responseBean.getData() != null && responseBean.getData().getChannelList() != null
                                && responseBean.getData().getChannelList().size() > 0) {
                            if (isRefresh) {
                                adapter.clear();
                                adapter.addTopData(title);
                            }
                            // With a server total of 45, the first page leaves 21 items (title
                            // plus 20): 20 < 45 gives hasNext true and pageNo 2. After the third
                            // page, 46 items give 45 < 45, so hasNext becomes false.
                            adapter.addData(responseBean.getData().getChannelList());
                            tvName.setText(title);
                            // More pages remain while fewer channels are shown than the server
                            // total; the title row is not a channel. pageNo advances only after a
                            // non-empty page, so an empty or failed response leaves it on the same
                            // page for the next try.
                            hasNext = adapter.getItemCount() - 1 < responseBean.getTotal();
                            pageNo++;
                            vEmpty.setVisibility(View.GONE);
                            rvDetail.setVisibility(View.VISIBLE);
                        } else {
                            // An empty or unsuccessful page switches to the empty view only when
                            // nothing is listed. Otherwise, for example after an empty load-more
                            // page, the current items stay visible.
                            if (adapter.getItemCount() == 0) {
                                vEmpty.setVisibility(View.VISIBLE);
                                rvDetail.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onBusinessFail(ResponseBean mResponseData) {
                        super.onBusinessFail(mResponseData);
                        // Same rule as an empty page: the empty view replaces the list only when
                        // the adapter holds nothing.
                        if (adapter.getItemCount() == 0) {
                            vEmpty.setVisibility(View.VISIBLE);
                            rvDetail.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBusinessEnd() {
                        super.onBusinessEnd();
                        // Clears whichever indicator started the request, the pull spinner or the
                        // Loading footer.
                        srlRefresh.setRefreshing(false);
                        GridRecyclerViewStateUtils.setFooterViewState(rvDetail, LoadingFooter.State.Normal);
                    }
                }
        );
    }

    @Override
    public void onRefresh() {
        // Passes true so the response clears the adapter instead of appending to it.
        pageNo = 1;
        srlRefresh.setRefreshing(true);
        getChannelList(true);
    }


    /**
     * Called when the grid is scrolled to its end. It chooses the footer state from hasNext and
     * network availability.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            if (hasNext) {
                if (BaseUtils.isNetworkAvailable()) {
                    // The footer stays in Loading until onBusinessEnd sets it back to Normal.
                    GridRecyclerViewStateUtils.setFooterViewState(activity, rvDetail, 20, LoadingFooter.State.Loading, null);
                    getChannelList(false);
                } else {
                    // Offline: the error footer's tap runs mFooterClick.
                    GridRecyclerViewStateUtils.setFooterViewState(activity, rvDetail, 20, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            } else {
                GridRecyclerViewStateUtils.setFooterViewState(activity, rvDetail, 20, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Retries the same page, since pageNo did not advance while offline.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (BaseUtils.isNetworkAvailable()) {
                GridRecyclerViewStateUtils.setFooterViewState(activity, rvDetail, 20, LoadingFooter.State.Loading, null);
                getChannelList(false);
            } else {
                // Still offline: only a toast is shown and the footer keeps its error state.
                ToastUtil.showMessage(R.string.no_available_network);
            }
        }
    };
}
