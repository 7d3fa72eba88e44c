/*
 * Shows the user's purchases as a paged list with pull-to-refresh. initView wires a RecyclerView
 * wrapped in a header/footer adapter, a swipe layout and an endless-scroll listener, then starts
 * the first load through onRefresh. Every load goes through getPurchaseInfo, which asks for 20
 * items of the current pageNo. On success it flattens each purchase group into a title row
 * followed by that group's channel rows. pageNo and hasNext are shared state: onRefresh resets
 * pageNo to 1, each successful page advances it, and the scroll listener fetches more only while
 * hasNext is set.
 */
package com.elmedex.fentavex.ui.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.BaseUtils;
import com.fentavex.app.utils.ToastUtil;
import com.fentavex.app.widget.recyclerview.LoadingFooter;
import com.fentavex.app.widget.recyclerview.RecyclerViewStateUtils;
import com.fentavex.app.widget.recyclerview.SampleHeader;
import com.fentavex.recyclerview.EndlessRecyclerOnScrollListener;
import com.fentavex.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.fentavex.recyclerview.RecyclerViewUtils;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.PurchaseBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.OrderReq;
import com.elmedex.fentavex.http.response.PurchaseResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.adapter.PurchaseAdapter;
import com.elmedex.fentavex.ui.base.FentavexBaseFragment;
import com.elmedex.fentavex.ui.play.PlayActivity;
import com.elmedex.fentavex.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购
 */

public class PurchaseFragment extends FentavexBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView rvPurchase;
    private SwipeRefreshLayout srlPurchase;
    private PurchaseAdapter purchaseAdapter;

    /**
     * Set only after a successful, non-empty load; the scroll listener reads it to choose between
     * loading another page and showing the end footer.
     */
    private boolean hasNext = false;
    private View vEmpty;
    /**
     * Page number sent with the next request; starts at 1, is reset by onRefresh and moves forward
     * only after a page arrives with data.
     */
    private int pageNo = 1;

    /**
     * Wraps purchaseAdapter so the list can carry the header view and the loading footer that
     * RecyclerViewStateUtils switches between states.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        titleBar = new TitleBar(view);

        titleBar.getLeftView().setVisibility(View.GONE);
        titleBar.setTitle("\u5df2\u8d2d");

        rvPurchase = (RecyclerView) findViewById(R.id.rv_purchase);
        srlPurchase = (SwipeRefreshLayout) findViewById(R.id.srl_purchase);
        vEmpty = findViewById(R.id.ll_purchase_empty);

        rvPurchase.setLayoutManager(new LinearLayoutManager(context));
        rvPurchase.setItemAnimator(new DefaultItemAnimator());

        purchaseAdapter = new PurchaseAdapter(context);
        purchaseAdapter.setListener(purchaseClickListener);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(purchaseAdapter);
        rvPurchase.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        RecyclerViewUtils.setHeaderView(rvPurchase, new SampleHeader(activity));
        rvPurchase.addOnScrollListener(mOnScrollListener);

        ViewUtils.initSwipeLayout(srlPurchase, this);
        // Loads page 1 straight away, by the same path a pull-to-refresh takes.
        onRefresh();
    }

    /**
     * Requests one page of 20 for the current pageNo. With isRefresh true, the adapter is cleared
     * when the answer arrives, so the new page replaces the list; with false, it is appended. The
     * old rows stay visible while a refresh is in flight.
     */
    private void getPurchaseInfo(final boolean isRefresh) {
        OrderReq.getPurchaseList(20, pageNo, activity, new FentavexHttpListener<PurchaseResponse>(activity) {
            @Override
            public void onBusinessSuccess(PurchaseResponse responseBean) {
                if (responseBean != null && responseBean.getCode() == 0) {
                    if (isRefresh) {
                        purchaseAdapter.clear();
                        // page 1 has just been loaded; the increment below moves on to page 2
                        pageNo = 1;
                    }
                    if (responseBean != null && responseBean.getCode() == 0 && responseBean.getData() != null) {
                        parsePurchaseList(responseBean.getData().getLy_paylist());
                        // For example, a refresh requests page 1 and success sets pageNo to 2, so
                        // the next scroll asks for page 2. A response without data leaves pageNo
                        // unchanged, so the same page is requested again.
                        pageNo++;

                        if (purchaseAdapter.getItemCount() == 0) {
                            vEmpty.setVisibility(View.VISIBLE);
                            rvPurchase.setVisibility(View.GONE);
                        } else {
                            vEmpty.setVisibility(View.GONE);
                            rvPurchase.setVisibility(View.VISIBLE);
                            // hasNext stays true while the server's ly_total is greater than what
                            // the adapter's getHeadCount returns. When the list is empty it is not
                            // updated and keeps its earlier value.
                            hasNext = responseBean.getData().getLy_total() > purchaseAdapter.getHeadCount();
                        }
                    } else {
                        // With no data, the empty view is shown but the list's own visibility is
                        // left as it was, and any server message is toasted.
                        vEmpty.setVisibility(View.VISIBLE);
                        if (responseBean != null && !TextUtils.isEmpty(responseBean.getMessage())) {
                            ToastUtil.showMessage(responseBean.getMessage());
                        }
                    }
                } else {
                    // A non-zero code switches to the empty view only when nothing has been loaded
                    // yet, so a failed later page keeps the rows already on screen.
                    if (purchaseAdapter.getItemCount() == 0) {
                        vEmpty.setVisibility(View.VISIBLE);
                        rvPurchase.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onBusinessFail(ResponseBean mResponseData) {
                super.onBusinessFail(mResponseData);
                // Same rule for failures: rows already shown stay visible.
                if (purchaseAdapter.getItemCount() == 0) {
                    vEmpty.setVisibility(View.VISIBLE);
                    rvPurchase.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
                srlPurchase.setRefreshing(false);
                // Setting the footer back to Normal clears the Loading state that makes
                // onLoadNextPage return early, so further scrolling can fetch again.
                RecyclerViewStateUtils.setFooterViewState(rvPurchase, LoadingFooter.State.Normal);
            }
        });
    }

    /**
     * Builds one flat row list for the adapter. Each group gets a synthetic row with titleFlag 1,
     * its package name and its package flag, followed by its channels. For example, two groups
     * with 2 and 3 channels give 7 rows: title, 2 channels, title, 3 channels. The rows are added
     * in one call; null or empty input adds nothing.
     */
    private void parsePurchaseList(List<PurchaseBean.LyPaylistEntity> data) {
        if (data != null && data.size() != 0) {
            int size = data.size();
            List<PurchaseBean.LyPaylistEntity.LyChannelListEntity> list = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                PurchaseBean.LyPaylistEntity channel = data.get(i);
                PurchaseBean.LyPaylistEntity.LyChannelListEntity listEntity = new PurchaseBean.LyPaylistEntity.LyChannelListEntity();
                listEntity.setTitleFlag(1);
                listEntity.setTitle(channel.getLy_package_name());
                listEntity.setLy_is_package(channel.getLy_is_package());
                list.add(listEntity);
                //总状态追加到每个频道上
                addStatus(list, channel.getLy_channel_list(), channel.getLy_group_buy_state(), channel.getLy_is_package());
            }
            if (list.size() > 0) {
                purchaseAdapter.addData(list);
            }
        }
    }

    /**
     * Copies the group's package flag and group-buy state onto every channel entity, changing the
     * response objects themselves, and appends them in their original order.
     */
    private void addStatus(List<PurchaseBean.LyPaylistEntity.LyChannelListEntity> list,
                           List<PurchaseBean.LyPaylistEntity.LyChannelListEntity> data,
                           int ly_group_buy_state, int isPackage) {
        if (data != null && data.size() != 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                PurchaseBean.LyPaylistEntity.LyChannelListEntity entity = data.get(i);
                entity.setLy_is_package(isPackage);
                entity.setLy_group_buy_state(ly_group_buy_state);
                list.add(entity);
            }
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A page still loading is not asked for again.
            if (RecyclerViewStateUtils.getFooterViewState(rvPurchase) == LoadingFooter.State.Loading) {
                return;
            }

            // Without a network, the footer shows an error state with mFooterClick attached, so
            // tapping it retries. Once hasNext is false, the footer shows TheEnd instead.
            if (hasNext) {
                if (BaseUtils.isNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(activity, rvPurchase,
                            20, LoadingFooter.State.Loading, null);
                    getPurchaseInfo(false);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(activity, rvPurchase,
                            20, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(activity, rvPurchase, 20,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Retry handler for the error footer. It re-sends the request for the current pageNo, since
     * pageNo was not advanced, or toasts again if still offline.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (BaseUtils.isNetworkAvailable()) {
                RecyclerViewStateUtils.setFooterViewState(activity, rvPurchase,
                        20, LoadingFooter.State.Loading, null);
                getPurchaseInfo(false);
            } else {
                ToastUtil.showMessage(R.string.no_available_network);
            }
        }
    };

    @Override
    public void onRefresh() {
        // The spinner turns on only when a network is available, but the request is sent either
        // way. onBusinessEnd switches the spinner off again.
        srlPurchase.setRefreshing(BaseUtils.isNetworkAvailable());
        pageNo = 1;
        getPurchaseInfo(true);
    }

    /**
     * Opens PlayActivity for the tapped item, passing its int id as a string under
     * "intent_channel_id".
     */
    private PurchaseAdapter.purchaseClickListener purchaseClickListener = new PurchaseAdapter.purchaseClickListener() {
        @Override
        public void onClick(int id) {
            startActivity(new Intent(context, PlayActivity.class).putExtra("intent_channel_id", id+""));
        }
    };
}
