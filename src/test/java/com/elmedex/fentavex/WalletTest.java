/*
 * Exercises the wallet screens against the test server: balance and recharge options, recharge by
 * Alipay and WeChat, the paged records list with its detail screen, and the privilege list. Each
 * test logs in by phone number first, and balances and lists come from that account's server data,
 * so switching to 13912345678 is how the empty states are reached. Payments are completed on the
 * server side by marking the last order paid, and the new balance is expected only after the
 * WeChat result screen reports success. Replies arrive asynchronously, so screen reads after a
 * request are wrapped in waits.
 */
package com.elmedex.fentavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elmedex.fentavex.http.bean.PayChannelBean;
import com.elmedex.fentavex.ui.adapter.PayAdapter;
import com.elmedex.fentavex.ui.mine.account.MyAccountActivity;
import com.elmedex.fentavex.ui.mine.consumption.ConsumptionDetailActivity;
import com.elmedex.fentavex.ui.mine.consumption.ConsumptionListActivity;
import com.elmedex.fentavex.ui.mine.privilege.PrivilegeActivity;
import com.elmedex.fentavex.ui.play.PlayActivity;
import com.elmedex.fentavex.wxapi.WXPayEntryActivity;
import com.fentavex.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WalletTest extends AppTest {

    /**
     * Reads a TextView by id within a view such as a list row; the cast throws if the id is not a
     * TextView, and a missing id gives a NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }


    @Test
    public void walletShowsBalanceAmountsAndPayTypes() throws Exception {
        login("13800138000");
        MyAccountActivity wallet = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The account starts at 50.00; the wait covers the asynchronous account load.
        await(() -> "50.00".equals(text(wallet, R.id.tv_account_num)));
        assertEquals("充值金额：68.00元", text(wallet, R.id.tv_account_charge_price));
        RecyclerView types = (RecyclerView) wallet.findViewById(R.id.rv_account_paytype);
        assertEquals("支付宝", text(row(types, 0), R.id.tv_pay_channel_name));
        assertEquals("微信支付", text(row(types, 1), R.id.tv_pay_channel_name));
        // Four recharge amounts are expected in the amount list.
        assertEquals(4, ((RecyclerView) wallet.findViewById(R.id.rv_account_paycount)).getAdapter().getItemCount());

        // A hand-built adapter checks selection directly: even with the wallet row first, the
        // selected entry must be the alipay one.
        PayChannelBean.LyPayTypeListEntity balance = new PayChannelBean.LyPayTypeListEntity();
        balance.setLy_code("wallet");
        PayChannelBean.LyPayTypeListEntity alipay = new PayChannelBean.LyPayTypeListEntity();
        alipay.setLy_code("alipay");
        PayAdapter pay = new PayAdapter(wallet);
        pay.bindData(new ArrayList<>(Arrays.asList(balance, alipay)));
        assertEquals("the wallet row is never the chosen way to pay", "alipay", pay.getSelectedEntity().getLy_code());

        // With the server stopped no pay types can load, so charging has nothing chosen and only
        // the prompt toast appears.
        server.stop();
        MyAccountActivity offline = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        offline.findViewById(R.id.tv_account_charge).performClick();
        assertEquals("请选择支付方式", lastToast());
    }

    @Test
    public void rechargeStaysUnpaidUntilATestPays() throws Exception {
        login("13800138000");
        MyAccountActivity wallet = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        await(() -> "50.00".equals(text(wallet, R.id.tv_account_num)));
        // Alipay is the choice at load, and its payment is not completed, giving the failure
        // toast; the last call recorded must be the Alipay request.
        wallet.findViewById(R.id.tv_account_charge).performClick();
        await(() -> "充值失败".equals(lastToast()));
        assertTrue(server.calls().get(server.calls().size() - 1).startsWith("/1/payment/alipay_app_pay"));

        // Row 1 is WeChat Pay, as the first test showed.
        row((RecyclerView) wallet.findViewById(R.id.rv_account_paytype), 1).performClick();
        int before = server.calls().size();
        wallet.findViewById(R.id.tv_account_charge).performClick();
        await(() -> weChatRequests() > 0);
        // The WeChat pay request is expected as the second call after the click, at index before +
        // 1.
        assertTrue(server.calls().get(before + 1).startsWith("/1/payment/wechat_app_pay"));
        // Nothing is paid yet, so the balance is unchanged.
        assertEquals("50.00", text(wallet, R.id.tv_account_num));

        // The order is marked paid on the server first; the success response with errCode 0 then
        // leads the wallet to show 50.00 + 68.00 = 118.00.
        server.markPaid(server.lastOrderNo());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        await(() -> "118.00".equals(text(wallet, R.id.tv_account_num)));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void recordsPageWithMonthHeadersAndOpenOne() throws Exception {
        String token = login("13800138000").getString("frontTk");
        OkHttpClient client = new OkHttpClient();
        // Seventeen recharges are created straight through the HTTP API with the login token as
        // frontTk, each marked paid before the next.
        for (int i = 0; i < 17; i++) {
            client.newCall(new Request.Builder().url(System.getProperty("fentavex.server") + "/1/order/recharge_wallet")
                    .post(new FormBody.Builder().add("rechargeid", "1").add("frontTk", token).build()).build()).execute().close();
            server.markPaid(server.lastOrderNo());
        }
        ConsumptionListActivity records = Robolectric.buildActivity(ConsumptionListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_consumption);
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        await(() -> adapter.getInnerAdapter().getItemCount() > 0);
        // The first page holds 23 records, and the awaited count of 24 below comes from the second
        // page.
        assertEquals(23, adapter.getInnerAdapter().getItemCount());
        // Scrolling to the end and nudging twice triggers the page 2 load; the two nudges check
        // that a page already loading is requested only once.
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            list.smoothScrollBy(0, 1);
            list.stopScroll();
        }
        await(() -> adapter.getInnerAdapter().getItemCount() == 24);
        assertTrue(server.calls().get(server.calls().size() - 1).contains("page=2"));
        assertEquals("a page still loading is asked for once", 1,
                server.calls().stream().filter(call -> call.startsWith("/1/wallet/wallet_detail_list") && call.contains("page=2")).count());

        // Amounts carry a sign: recharges show + and spending shows -.
        assertEquals("+6.00", text(row(list, 2), R.id.tv_consum_item_price));
        // Positions count back from the end past the footer, so the last real row is the oldest
        // record and the one above it is a purchase.
        View oldest = row(list, adapter.getItemCount() - 1 - adapter.getFooterViewsCount());
        assertEquals("+100.00", text(oldest, R.id.tv_consum_item_price));
        View spend = row(list, adapter.getItemCount() - 2 - adapter.getFooterViewsCount());
        assertEquals("-29.00", text(spend, R.id.tv_consum_item_price));
        spend.performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        ConsumptionDetailActivity detail = Robolectric.buildActivity(ConsumptionDetailActivity.class, open).setup().get();
        // The detail screen puts a space after the sign, unlike the list row.
        assertEquals("- 29.00", text(detail, R.id.tv_consum_detail_price));
        assertEquals("购买 戏曲欣赏", text(detail, R.id.tv_consum_detail_ordername));
        assertEquals("FX002", text(detail, R.id.tv_consum_detail_ordernum));
        assertEquals("2026-10-20 20:01:00", text(detail, R.id.tv_consum_detail_time));
        assertEquals("余额", text(detail, R.id.tv_consum_detail_chargetype));

        // A second account with no records must show the empty view.
        login("13912345678");
        ConsumptionListActivity none = Robolectric.buildActivity(ConsumptionListActivity.class).setup().get();
        await(() -> none.findViewById(R.id.ll_consumption_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void privilegesShowBothSectionsAndOpenAChannel() throws Exception {
        login("13800138000");
        PrivilegeActivity privileges = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) privileges.findViewById(R.id.rv_privilege);
        // Five rows are expected, with section headers at rows 0 and 3 and channels under each.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals("特价特权", text(row(list, 0), R.id.tv_privilege_head_name));
        assertEquals("美声进阶", text(row(list, 1), R.id.tv_privilege_item_name));
        assertEquals("特价：￥15.92", text(row(list, 1), R.id.tv_privilege_item_new_price));
        assertEquals("免单特权", text(row(list, 3), R.id.tv_privilege_head_name));
        assertEquals("吉他弹唱", text(row(list, 4), R.id.tv_privilege_item_name));
        assertEquals("特价：￥0.00", text(row(list, 4), R.id.tv_privilege_item_new_price));
        // The row's action opens PlayActivity with that channel's id as a string extra.
        row(list, 4).findViewById(R.id.tv_privilege_item_action).performClick();
        Intent play = shadowOf(privileges).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("202", play.getStringExtra("intent_channel_id"));

        login("13912345678");
        PrivilegeActivity none = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
        // The loading dialog closing marks the request as done; the last call must be the
        // whitelist request, and after a frame the empty view replaces the list.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.calls().get(server.calls().size() - 1).startsWith("/1/whitelist"));
        frame();
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_privilege_empty).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rv_privilege).getVisibility());
    }
}
