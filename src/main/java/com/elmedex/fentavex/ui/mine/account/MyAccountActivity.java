/*
 * Runs the account screen: it shows the balance, a three-column grid of recharge amounts and a
 * list of payment methods, and starts a recharge. onCreate registers one receiver for pay success
 * and failure broadcasts, builds the views and fetches the account. The response fills the
 * balance, hooks an amount listener that echoes the chosen amount into a label, and binds both
 * adapters. The charge button checks both choices, creates an order for the chosen amount id, then
 * passes the returned trade number and the method code to the inherited getPayInfo. A success
 * broadcast fetches the account again, so the balance refreshes.
 */
package com.elmedex.fentavex.ui.mine.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.MyAccountBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.MineCenterReq;
import com.elmedex.fentavex.http.request.OrderReq;
import com.elmedex.fentavex.http.response.CreateOrderResponse;
import com.elmedex.fentavex.http.response.MyAccountResponse;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.adapter.PayAdapter;
import com.elmedex.fentavex.ui.base.PayBaseActivity;
import com.elmedex.fentavex.widget.SpaceItemDecoration;

public class MyAccountActivity extends PayBaseActivity {
    private TextView tvAccount, tvCharge, tvChargeCount;
    private RecyclerView rvChargeList, rvChargeType;
    private ChargeListAdapter chargeListAdapter;
    private PayAdapter payAdapter;

    /**
     * A failure broadcast only shows a "recharge failed" toast; a success broadcast reloads the
     * account so the new balance and lists are shown.
     */
    private BroadcastReceiver payReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast_pay_faile".equals(intent.getAction())) {
                ToastUtil.showMessage("充值失败");
            } else if ("broadcast_pay_success".equals(intent.getAction())) {
                getAccountInfo();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // The same receiver is registered once for each action, and onDestroy unregisters it.
        registerReceiver(payReceive, new IntentFilter("broadcast_pay_success"));
        registerReceiver(payReceive, new IntentFilter("broadcast_pay_faile"));
        initView();
        getAccountInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payReceive);
    }

    private void initView() {
        // titleBar, activity and context are not declared in this class and come from
        // PayBaseActivity.
        titleBar = new TitleBar(activity);
        titleBar.setTitle("我的账户");

        tvAccount = (TextView) findViewById(R.id.tv_account_num);
        tvChargeCount = (TextView) findViewById(R.id.tv_account_charge_price);
        tvCharge = (TextView) findViewById(R.id.tv_account_charge);
        rvChargeList = (RecyclerView) findViewById(R.id.rv_account_paycount);
        rvChargeType = (RecyclerView) findViewById(R.id.rv_account_paytype);

        chargeListAdapter = new ChargeListAdapter(context);
        GridLayoutManager glm = new GridLayoutManager(context, 3);
        rvChargeList.setLayoutManager(glm);
        rvChargeList.setItemAnimator(new DefaultItemAnimator());
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10);
        spaceItemDecoration.setGridView(true);
        rvChargeList.addItemDecoration(spaceItemDecoration);

        rvChargeType.setItemAnimator(new DefaultItemAnimator());
        rvChargeType.setLayoutManager(new LinearLayoutManager(context));

        payAdapter = new PayAdapter(context);
        rvChargeType.setAdapter(payAdapter);

        // Clicks are routed to this activity's onClick.
        tvCharge.setOnClickListener(this);
        // The grid stays empty until the account response calls bindData.
        rvChargeList.setAdapter(chargeListAdapter);
    }

    @Override
    public void onClick(View view) {
        // Calls the base class first so it can handle its own views before the charge button case.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_account_charge:
                int chargeId = chargeListAdapter.getSelectedId();
                // The payment method is checked before the amount, so with neither chosen the user
                // only sees the "please choose a payment method" prompt.
                if (payAdapter.getSelectedEntity() == null) {
                    ToastUtil.showMessage("请选择支付方式");
                } else if (chargeId < 0) {
                    ToastUtil.showMessage("请选择金额");
                } else recharge(chargeId);
                break;
        }
    }

    private void getAccountInfo() {
        showLoadingDialog();
        OrderReq.getMyAccountInfo(activity, new FentavexHttpListener<MyAccountResponse>(activity) {
            @Override
            public void onBusinessSuccess(MyAccountResponse responseBean) {
                // A null response or null data leaves the screen as it was.
                if (responseBean != null && responseBean.getData() != null) {
                    showAccountInfo(responseBean.getData());
                }
            }
        });
    }

    private void showAccountInfo(MyAccountBean account) {
        tvAccount.setText(account.getLy_balance());
        // Set before bindData so the preselected third amount is at once written into the
        // "recharge amount" label; it is set again on every reload.
        chargeListAdapter.setClickListener(new ChargeListAdapter.chargeListListener() {
            @Override
            public void onClickChargeList(MyAccountBean.LyRechargeListEntity entity) {
                tvChargeCount.setText("充值金额：" + entity.getLy_money() + "元");
            }
        });
        chargeListAdapter.bindData(account.getLy_recharge_list());
        payAdapter.bindData(account.getLy_pay_type_list());
    }

    /**
     * id is the recharge id of the chosen amount, taken from getSelectedId.
     */
    private void recharge(int id) {
        MineCenterReq.rechargeWallet(id, activity, new FentavexHttpListener<CreateOrderResponse>(activity) {
            @Override
            public void onBusinessSuccess(CreateOrderResponse responseBean) {
                // An order is only paid when the code is 0 and data is present.
                if (responseBean.getCode() == 0 && responseBean.getData() != null) {
                    // The payment method is read when the response arrives, not when the button
                    // was tapped, so a change in between is used.
                    getPayInfo(responseBean.getData().getLy_trade_no(), payAdapter.getSelectedEntity().getLy_code());
                }
            }
        });
    }
}
