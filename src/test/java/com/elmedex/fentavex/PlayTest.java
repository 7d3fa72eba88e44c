/*
 * Robolectric tests of the channel player: channel states and the unpaid bar, the screen wake
 * lock, the redirect for guests, live and replay playback, the chat list with pins and incoming IM
 * messages, sending text, gifts and channel purchases through WeChat pay, and sharing. Each
 * channel is opened through open(), which waits until the audience count has arrived. A payment
 * takes two steps. The app first places an order and asks WeChat, which weChatRequests() counts;
 * payLastOrder() then marks the server's last order paid and delivers a successful PayResp to
 * WXPayEntryActivity, after which the screen must unlock. installWeChat() registers a
 * com.tencent.mm package, and the payment paths toast 请安装微信 until it has been called.
 */
package com.elmedex.fentavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmedex.fentavex.http.bean.newbean.NewMessageBean;
import com.elmedex.fentavex.ui.WebViewActivity;
import com.elmedex.fentavex.ui.adapter.ChatAdapter;
import com.elmedex.fentavex.ui.login.LoginActivity;
import com.elmedex.fentavex.ui.play.PlayActivity;
import com.elmedex.fentavex.util.PolyvScreenUtils;
import com.elmedex.fentavex.wxapi.WXPayEntryActivity;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.Collections;

public class PlayTest extends AppTest {

    /** Opens the channel screen, with the server answering at once. */
    private PlayActivity open(String channel) {
        // The channel id goes in as a string extra. A non-empty audience text shows that the
        // detail request has come back, and one frame lays out the views that depend on it.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                new Intent().putExtra("intent_channel_id", channel)).setup().get();
        await(() -> text(play, R.id.tv_play_audience).length() > 0);
        frame();
        return play;
    }


    /**
     * Registers a package named com.tencent.mm with a single signature in the shadow package
     * manager.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0badc0de")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** What the WeChat app would hand back after the user paid; the test pays the server's order first. */
    private void payLastOrder() {
        // The order is marked paid on the server before the callback, so any order check the app
        // makes after the callback finds it paid.
        server.markPaid(server.lastOrderNo());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        // An errCode of 0 is the WeChat SDK's success code.
        paid.errCode = 0;
        entry.onResp(paid);
        // Idling runs the work the callback posted to the main thread before the test checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Channel 102 is live and owned: audience 3562, the cover and advert notice showing, the intro
     * page loaded, no replay tab and no unpaid bar. Unbought 103 shows the price button, a
     * countdown and the replay tab; 104 shows the live text, and 105 hides the unpaid bar.
     */
    @Test
    public void channelShowsDetailAdvertTabsAndTheUnpaidBar() throws Exception {
        login("13800138000");
        PlayActivity live = open("102");
        assertEquals("3562", text(live, R.id.tv_play_audience));
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_play_cover).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_play_notice).getVisibility());
        assertEquals("本周直播课表已更新", text(live, R.id.tv_play_adver));
        WebView intro = (WebView) live.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("/page/intro102.html"));
        assertEquals(View.GONE, live.findViewById(R.id.ll_play_info_playback).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_play_unpay_status).getVisibility());
        live.findViewById(R.id.ll_play_notice).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        PlayActivity upcoming = open("103");
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.ll_play_unpay_status).getVisibility());
        assertEquals("￥ 19.90 立即购买", text(upcoming, R.id.tv_play_action));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.ll_play_unstart_starttime).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The countdown is turned into hours as days × 24 + hours. With the start about 24 hours
        // away and one second idled, it reads either 0 days 23 hours or 1 day 0 hours, so both 23
        // and 24 pass.
        int hours = Integer.parseInt(text(upcoming, R.id.tv_play_unstart_day)) * 24 + Integer.parseInt(text(upcoming, R.id.tv_play_unstart_hour));
        assertTrue("about a day to the start: " + hours, hours == 23 || hours == 24);
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.ll_play_info_playback).getVisibility());
        assertEquals("正在直播中", text(open("104"), R.id.tv_play_start_or_ingroup));
        assertEquals(View.GONE, open("105").findViewById(R.id.ll_play_unpay_status).getVisibility());
    }

    /**
     * With the stored profile cleared, the channel still loads. The wake lock is held while the
     * activity is resumed, released on pause and stop, held again after restart and resume, and
     * released on destroy.
     */
    @Test
    public void channelOpensWithoutAStoredProfileAndKeepsTheScreenOnOnlyInView() throws Exception {
        login("13800138000");
        FentavexApplication.getInstance().setSharedInfo("userinfo_json", "");
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class,
                new Intent().putExtra("intent_channel_id", "102")).setup();
        PlayActivity play = controller.get();
        await(() -> text(play, R.id.tv_play_audience).length() > 0);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause().stop();
        assertFalse("home pressed: the screen may sleep", ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.restart().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /**
     * Without a login, opening channel 101 starts the login screen. The array holds the intent
     * because a lambda can only capture effectively final locals, and an array element can still
     * be written.
     */
    @Test
    public void guestIsSentToLogin() {
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                new Intent().putExtra("intent_channel_id", "101")).setup().get();
        Intent[] login = new Intent[1];
        await(() -> (login[0] = shadowOf(play).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
    }

    /**
     * Channel 104 is not bought, so a tap on its cover leaves the cover visible. On 102 the tap
     * hides the cover and shows the title and the portrait layout; full screen turns the activity
     * landscape, the barrage toggle changes its text color, and back leaves landscape without
     * finishing the activity.
     */
    @Test
    public void liveStreamPlaysFromTheCoverAndGoesFullScreen() throws Exception {
        login("13800138000");
        PlayActivity paid = open("104");
        paid.findViewById(R.id.iv_play_cover).performClick();
        frame();
        assertEquals("a channel not bought does not play", View.VISIBLE, paid.findViewById(R.id.iv_play_cover).getVisibility());

        PlayActivity live = open("102");
        live.findViewById(R.id.iv_play_cover).performClick();
        await(() -> live.findViewById(R.id.iv_play_cover).getVisibility() == View.GONE
                && "流行唱法直播".equals(text(live, R.id.tv_title_play_name)));
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_live_port).getVisibility());
        live.findViewById(R.id.iv_live_fullscreen).performClick();
        assertTrue(PolyvScreenUtils.isLandscape(live));
        TextView barrage = (TextView) live.findViewById(R.id.tv_title_play_h_danmu);
        int on = barrage.getCurrentTextColor();
        barrage.performClick();
        assertTrue(on != barrage.getCurrentTextColor());
        live.onBackPressed();
        assertFalse(PolyvScreenUtils.isLandscape(live));
        assertFalse(live.isFinishing());
    }

    /**
     * Replay of channel 101: the list holds two videos, and the first one has a total of 00:30.
     */
    @Test
    public void replayPlaysPausesSeeksAndEnds() throws Exception {
        login("13800138000");
        PlayActivity play = open("101");
        play.findViewById(R.id.ll_play_info_playback).performClick();
        RecyclerView videos = (RecyclerView) play.findViewById(R.id.rv_play_playback);
        await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2);
        row(videos, 0).performClick();
        await(() -> "00:30".equals(text(play, R.id.tv_playback_totaltime)));
        assertEquals(View.GONE, play.findViewById(R.id.iv_play_cover).getVisibility());
        // After 5.5 seconds the time reads 00:05; while paused, three more seconds leave it at
        // 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:05", text(play, R.id.tv_playback_playtime));
        play.findViewById(R.id.iv_playback_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:05", text(play, R.id.tv_playback_playtime));
        play.findViewById(R.id.iv_playback_start).performClick();
        android.widget.SeekBar seek = (android.widget.SeekBar) play.findViewById(R.id.sb_playback_time);
        // The seek goes straight through the listener at progress 20000 with fromUser true. Eleven
        // seconds later the cover is back, the end of that video, and playing the second video,
        // 00:45 long, hides the cover again.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 20000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, play.findViewById(R.id.iv_play_cover).getVisibility());
        row(videos, 1).performClick();
        await(() -> "00:45".equals(text(play, R.id.tv_playback_totaltime)));
        assertEquals("the cover goes again on the next play", View.GONE, play.findViewById(R.id.iv_play_cover).getVisibility());

        // For unbought 103 the replay list has one row, and a tap on it only raises a toast asking
        // the user to buy.
        PlayActivity notBought = open("103");
        notBought.findViewById(R.id.ll_play_info_playback).performClick();
        RecyclerView preview = (RecyclerView) notBought.findViewById(R.id.rv_play_playback);
        await(() -> preview.getAdapter().getItemCount() == 1);
        row(preview, 0).performClick();
        assertEquals("请购买后再观看，谢谢！", lastToast());
    }

    /**
     * In channel 101's chat history the pin list shows the pinned notice, and the chat holds two
     * messages plus a 加载更多 row at position 2. A tap on that row requests page=1 and grows the list
     * to 7. Channel 102 has no history, so its empty view shows.
     */
    @Test
    public void chatHistoryPinsLoadsOlderAndShowsEmpty() throws Exception {
        login("13800138000");
        PlayActivity play = open("101");
        play.findViewById(R.id.ll_play_info_communicate).performClick();
        RecyclerView top = (RecyclerView) play.findViewById(R.id.rv_play_communicate_top);
        RecyclerView chat = (RecyclerView) play.findViewById(R.id.rv_play_communicate);
        await(() -> top.getVisibility() == View.VISIBLE && chat.getAdapter().getItemCount() > 0);
        assertEquals("本节课讲义已上传", ((TextView) row(top, 0).findViewById(R.id.tv_chat_content)).getText().toString());
        assertEquals(3, chat.getAdapter().getItemCount());
        assertEquals("谢谢老师", ((TextView) row(chat, 0).findViewById(R.id.tv_chat_content)).getText().toString());
        assertEquals("加载更多", ((TextView) row(chat, 2).findViewById(R.id.tv_chat_header)).getText().toString());
        row(chat, 2).performClick();
        await(() -> chat.getAdapter().getItemCount() == 7);
        assertTrue(server.calls().get(server.calls().size() - 1).contains("page=1"));

        PlayActivity quiet = open("102");
        quiet.findViewById(R.id.ll_play_info_communicate).performClick();
        await(() -> quiet.findViewById(R.id.ll_play_communicat_empty_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * Messages are passed to onMessageReceived directly, and the main looper is idled so the list
     * updates. A TXT message shows its text with the nick from ly_nick_name; a CMD message
     * carrying stick and ly_data fills the pin list above the chat.
     */
    @Test
    public void imMessagesAreListedAndAPinShowsAboveTheChat() throws Exception {
        login("13800138000");
        PlayActivity play = open("102");
        play.findViewById(R.id.ll_play_info_communicate).performClick();
        RecyclerView chat = (RecyclerView) play.findViewById(R.id.rv_play_communicate);
        await(() -> play.findViewById(R.id.ll_play_communicat_empty_empty).getVisibility() == View.VISIBLE);
        EMMessage text = new EMMessage(EMMessage.Type.TXT, new EMTextMessageBody("大家好"), "22599893581825");
        text.ext().put("ly_nick_name", "小林");
        text.ext().put("ly_headimgurl", "");
        play.onMessageReceived(Collections.singletonList(text));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chat.getAdapter().getItemCount());
        assertEquals("大家好", ((TextView) row(chat, 0).findViewById(R.id.tv_chat_content)).getText().toString());
        assertEquals("小林", ((TextView) row(chat, 0).findViewById(R.id.tv_chat_name)).getText().toString());

        EMMessage pin = new EMMessage(EMMessage.Type.CMD, new EMCmdMessageBody("stick"), "22599893581825");
        pin.ext().put("ly_id", "9");
        pin.ext().put("ly_data", "今晚八点加课");
        pin.ext().put("ly_headimgurl", "");
        pin.ext().put("ly_nick_name", "助教");
        pin.ext().put("ly_time", "20:00");
        pin.ext().put("ly_action", "text");
        play.onMessageReceived(Collections.singletonList(pin));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView top = (RecyclerView) play.findViewById(R.id.rv_play_communicate_top);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("今晚八点加课", ((TextView) row(top, 0).findViewById(R.id.tv_chat_content)).getText().toString());

        // On a standalone ChatAdapter, an empty list with load-more on counts 1. Adding a message
        // with an empty avatar makes 2, and hiding load-more brings it back to 1. A second hide
        // still leaves 1, so the message row is never taken for the load-more row and removed.
        ChatAdapter rows = new ChatAdapter(play);
        rows.isShowLoadMoreView(true);
        assertEquals("load-more on an empty list", 1, rows.getItemCount());
        NewMessageBean noAvatar = new NewMessageBean();
        noAvatar.setAvatar("");
        noAvatar.setMessage("hi");
        rows.addMsg(noAvatar);
        rows.isShowLoadMoreView(false);
        rows.isShowLoadMoreView(false);
        assertEquals("a message without an avatar is no load-more row", 1, rows.getItemCount());
    }

    /**
     * The send button starts hidden and disabled while the gift button shows, and clearing the
     * typed text disables it again. After sending, the message must be the first row, and the
     * server must have logged /channel/channelChat.
     */
    @Test
    public void sentChatMessageComesBackOnTop() throws Exception {
        login("13800138000");
        PlayActivity play = open("102");
        play.findViewById(R.id.ll_play_info_communicate).performClick();
        EditText input = (EditText) play.findViewById(R.id.et_play_communicate_input);
        View send = play.findViewById(R.id.tv_play_communicate_send);
        assertEquals(View.VISIBLE, play.findViewById(R.id.tv_play_communicate_gift).getVisibility());
        assertEquals(View.GONE, send.getVisibility());
        assertFalse(send.isEnabled());
        input.setText("老师好");
        input.setText("");
        assertFalse(send.isEnabled());
        input.setText("老师好");
        send.performClick();
        RecyclerView chat = (RecyclerView) play.findViewById(R.id.rv_play_communicate);
        await(() -> chat.getAdapter().getItemCount() > 0 && server.calls().toString().contains("/channel/channelChat"));
        assertEquals("老师好", ((TextView) row(chat, 0).findViewById(R.id.tv_chat_content)).getText().toString());
    }

    /**
     * Sending with no gift chosen toasts 请选择礼物！, and sending a chosen gift without WeChat toasts
     * 请安装微信. After installWeChat the popup is opened again; choosing the second gift makes
     * sendGift the last call and asks WeChat. The chat stays empty until payment and then shows
     * the gift with a count of 1.
     */
    @Test
    public void giftNeedsAChoiceAndWeChatThenIsSentAfterPayment() throws Exception {
        login("13800138000");
        PlayActivity play = open("102");
        play.findViewById(R.id.ll_play_info_communicate).performClick();
        play.findViewById(R.id.tv_play_communicate_gift).performClick();
        PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) gifts.getContentView().findViewById(R.id.rv_live_gift);
        assertEquals(2, list.getAdapter().getItemCount());
        gifts.getContentView().findViewById(R.id.tv_live_gift_send).performClick();
        assertEquals("请选择礼物！", lastToast());
        row(list, 0).findViewById(R.id.ll_gift_info).performClick();
        gifts.getContentView().findViewById(R.id.tv_live_gift_send).performClick();
        assertEquals("请安装微信", lastToast());

        installWeChat();
        play.findViewById(R.id.tv_play_communicate_gift).performClick();
        gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        list = (RecyclerView) gifts.getContentView().findViewById(R.id.rv_live_gift);
        row(list, 1).findViewById(R.id.ll_gift_info).performClick();
        gifts.getContentView().findViewById(R.id.tv_live_gift_send).performClick();
        await(() -> weChatRequests() > 0);
        assertTrue(server.calls().get(server.calls().size() - 1).startsWith("/channel/sendGift"));
        RecyclerView chat = (RecyclerView) play.findViewById(R.id.rv_play_communicate);
        frame();
        assertEquals("unpaid: no gift in the chat", 0, chat.getAdapter().getItemCount());
        payLastOrder();
        await(() -> chat.getAdapter().getItemCount() > 0);
        // The count text has x replaced by ×, so either sign passes.
        assertEquals("× 1", ((TextView) row(chat, 0).findViewById(R.id.tv_chat_gift_count)).getText().toString().replace("x", "×"));
    }

    /**
     * Buying 103 without WeChat only raises the toast. With WeChat, buyChannel is the last call
     * and the unpaid bar stays until payment; then the bar hides and the chat input appears.
     */
    @Test
    public void buyingAChannelNeedsWeChatAndUnlocksAfterPayment() throws Exception {
        login("13800138000");
        PlayActivity play = open("103");
        play.findViewById(R.id.tv_play_action).performClick();
        assertEquals("请安装微信", lastToast());
        installWeChat();
        play.findViewById(R.id.tv_play_action).performClick();
        await(() -> weChatRequests() > 0);
        assertTrue(server.calls().get(server.calls().size() - 1).startsWith("/order/buyChannel"));
        frame();
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_play_unpay_status).getVisibility());
        payLastOrder();
        await(() -> play.findViewById(R.id.ll_play_unpay_status).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_play_communication_input).getVisibility());
    }

    /**
     * The share popup lists 微信 and then 朋友圈. Picking 朋友圈 hands ShareAction a WEIXIN_CIRCLE web
     * share titled 发声基础 and reports the share to /channel/channelShare with shareType=1.
     */
    @Test
    public void shareOffersWeChatAndMoments() throws Exception {
        login("13800138000");
        PlayActivity play = open("101");
        play.findViewById(R.id.iv_play_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView channels = (RecyclerView) share.getContentView().findViewById(R.id.rv_share_channel);
        assertEquals("微信", ((TextView) row(channels, 0).findViewById(R.id.tv_share_channel)).getText().toString());
        assertEquals("朋友圈", ((TextView) row(channels, 1).findViewById(R.id.tv_share_channel)).getText().toString());
        row(channels, 1).performClick();
        assertNotNull(ShareAction.lastShared);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared.getPlatform());
        assertEquals("发声基础", ShareAction.lastShared.getWeb().getTitle());
        await(() -> server.calls().toString().contains("/channel/channelShare {"));
        assertTrue(server.calls().toString().contains("shareType=1"));
    }
}
