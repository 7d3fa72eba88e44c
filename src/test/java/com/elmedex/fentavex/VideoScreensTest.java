/*
 * Exercises the video screens under Robolectric: the Polyv live and replay players, the Mudu live
 * and replay players, the landscape-only screens and the chat image viewer. The private helpers
 * walk the view tree to find a surface or a labelled view, play the host's part by firing surface
 * callbacks, and open Commenter connections on channel 64008 to hear or send chat as other
 * viewers. Messages pass through the main looper, so every send is followed by idling it before
 * its result is read. Replay timing is driven by idling the looper for set durations, and the
 * expected play times are worked out from those durations.
 */
package com.elmedex.fentavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.elmedex.fentavex.ui.live.LiveActivity;
import com.elmedex.fentavex.ui.live.LiveHorizontalActivity;
import com.elmedex.fentavex.ui.live.PlayBackActivity;
import com.elmedex.fentavex.ui.live.PlayBackHorzontalActivity;
import com.elmedex.fentavex.ui.live.mudu.MuduLiveActivity;
import com.elmedex.fentavex.ui.live.mudu.MuduPlayBackActivity;
import com.elmedex.fentavex.ui.play.PlayChatImgActivity;
import com.elmedex.fentavex.util.PolyvScreenUtils;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.mudu.commentlib.Commenter;

public class VideoScreensTest extends AppTest {


    /** The host's part: the surface of the player comes up. */
    private static void surfaceCreated(Activity activity, int surfaceId) {
        // A surfaceId of 0 takes the first SurfaceView in the decor tree; any other id takes only
        // one whose direct parent has that id.
        SurfaceView surface = findSurface(activity.getWindow().getDecorView(), surfaceId);
        // Robolectric's fake holder keeps the callbacks the player registered, so calling each one
        // by hand is what lets the player see a ready surface in the test.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    /**
     * Depth-first search in child order that returns the first match or null; parentId 0 accepts
     * any SurfaceView, and any other value also requires the immediate parent's id to match.
     */
    private static SurfaceView findSurface(View view, int parentId) {
        if (view instanceof SurfaceView && (parentId == 0 || ((View) view.getParent()).getId() == parentId)) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findSurface(((ViewGroup) view).getChildAt(i), parentId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first search, matching a TextView or subclass such as a Button whose whole text
     * equals the given string exactly; partial text does not match.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns a list that fills later: subscribing happens only inside the connect callback, and
     * each message received is appended in arrival order. The error argument is not checked before
     * subscribing, and a caller's get(0) throws if nothing has arrived.
     */
    private static List<String> listen(int channel) {
        List<String> heard = new ArrayList<>();
        Commenter viewer = new Commenter(channel, "观众", "9");
        viewer.connectToChannel(error -> viewer.startSubscribe((msg, subject) -> heard.add(msg)));
        // Idling lets the queued connect and subscribe callbacks run before the caller sends
        // anything, so the first message is not missed.
        shadowOf(Looper.getMainLooper()).idle();
        return heard;
    }

    /**
     * Publishes on the same channel 64008 under a different sender, so the screen under test
     * receives a message that did not come from its own input.
     */
    private static void anotherViewerSays(String text) {
        Commenter other = new Commenter(64008, "别人", "8");
        // The publish response is ignored; the effect is checked in the screen's chat list
        // instead.
        other.connectToChannel(error -> other.pubilsh(text, response -> { }));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void polyvLivePlaysTogglesDanmakuSendsAndOpensTheMenu() {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        PolyvLiveVideoView video = (PolyvLiveVideoView) live.findViewById(R.id.pvv_live_play);
        live.findViewById(R.id.tv_live_gift).performClick();
        assertTrue(video.isPlaying());
        live.findViewById(R.id.iv_live_fullscreen).performClick();
        assertTrue(PolyvScreenUtils.isLandscape(live));
        // Back in landscape is expected to return to portrait rather than leave the screen.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(PolyvScreenUtils.isLandscape(live));

        // The danmaku layer is the view of the fragment tagged danmuFragment; each danmaku shown
        // adds one child to this FrameLayout, which the counts below rely on.
        FrameLayout danmu = (FrameLayout) live.getSupportFragmentManager().findFragmentByTag("danmuFragment").getView();
        TextView danmuSwitch = (TextView) live.findViewById(R.id.tv_title_play_danmu);
        // The starting colour is saved so the off state can be told apart without knowing the
        // exact colours used.
        int on = danmuSwitch.getCurrentTextColor();
        danmuSwitch.performClick();
        assertEquals(View.GONE, danmu.getVisibility());
        assertTrue("the portrait switch shows danmaku off", on != danmuSwitch.getCurrentTextColor());
        danmuSwitch.performClick();
        assertEquals(View.VISIBLE, danmu.getVisibility());

        ((EditText) live.findViewById(R.id.et_live_input)).setText("  ");
        // Whitespace-only input must add nothing, so the layer keeps 0 children.
        live.findViewById(R.id.tv_live_chat_send).performClick();
        assertEquals("blank input adds no danmaku", 0, danmu.getChildCount());
        // The listener connects before the real send so the screen's own message is heard.
        List<String> heard = listen(64008);
        ((EditText) live.findViewById(R.id.et_live_input)).setText("大家好");
        live.findViewById(R.id.tv_live_chat_send).performClick();
        assertEquals(1, danmu.getChildCount());
        // Idling delivers the published message to the listener before heard is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.get(0).contains("大家好"));
        anotherViewerSays("欢迎");
        RecyclerView chat = (RecyclerView) live.findViewById(R.id.rv_live_chat);
        // Newest first: the other viewer's message, sent last, is row 0 and the screen's own
        // message is row 1.
        assertEquals("欢迎", ((TextView) row(chat, 0).findViewById(R.id.tv_chat_content)).getText().toString());
        assertEquals("大家好", ((TextView) row(chat, 1).findViewById(R.id.tv_chat_content)).getText().toString());

        live.findViewById(R.id.iv_live_menu).performClick();
        // The menu is a PopupWindow, read as the latest one the shadow application recorded.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void polyvReplayPlaysSendsDanmakuAndGoesFullScreen() {
        PlayBackActivity replay = Robolectric.buildActivity(PlayBackActivity.class).setup().get();
        View controller = replay.findViewById(R.id.polyv_player_media_controller);
        replay.findViewById(R.id.iv_playback_cache).performClick();
        // Idling lets posted UI updates run, so the controller's visibility and label are read
        // after they settle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertNotNull(withText(controller, "播放中"));

        // Sending with the input still empty gives the prompt toast and adds no danmaku, so the
        // count of 1 below comes only from the second send.
        replay.findViewById(R.id.tv_playback_comment_send).performClick();
        assertEquals("请输入评论内容", lastToast());
        ((EditText) replay.findViewById(R.id.et_playback_comment_input)).setText("好听");
        replay.findViewById(R.id.tv_playback_comment_send).performClick();
        FrameLayout danmu = (FrameLayout) replay.getSupportFragmentManager().findFragmentByTag("danmuFragment").getView();
        assertEquals(1, danmu.getChildCount());

        // The fullscreen control is found by its label inside the media controller rather than by
        // an id.
        withText(controller, "全屏").performClick();
        assertTrue(PolyvScreenUtils.isLandscape(replay));
        // In landscape the bottom bar is hidden, and Back must restore it along with portrait.
        assertEquals(View.GONE, replay.findViewById(R.id.ll_playback_bottom).getVisibility());
        replay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, replay.findViewById(R.id.ll_playback_bottom).getVisibility());
    }

    @Test
    public void muduLivePlaysOnItsSurfaceChatsSharesAndGoesFullScreen() {
        // The controller is kept so the lifecycle can be stepped by hand below.
        ActivityController<MuduLiveActivity> controller = Robolectric.buildActivity(MuduLiveActivity.class).setup();
        MuduLiveActivity live = controller.get();
        // 0 takes the first SurfaceView found anywhere in the window.
        surfaceCreated(live, 0);
        frame();
        // Stopping must release the wake lock and restarting must hold one again; the latest wake
        // lock is read each time, so a new lock taken on resume also passes.
        controller.pause().stop();
        assertFalse("in the background the screen may sleep", ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.restart().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        live.findViewById(R.id.iv_live_fullscreen).performClick();
        assertTrue(PolyvScreenUtils.isLandscape(live));
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_land).getVisibility());
        // The landscape title bar's back button, not the Back key, leaves fullscreen here.
        live.findViewById(R.id.iv_title_play_h_back).performClick();
        assertFalse(PolyvScreenUtils.isLandscape(live));

        TextView barrage = (TextView) live.findViewById(R.id.tv_title_play_danmu);
        int on = barrage.getCurrentTextColor();
        barrage.performClick();
        assertTrue("the portrait barrage switch works", on != barrage.getCurrentTextColor());
        // Clicked a second time to put the barrage switch back to its starting state.
        barrage.performClick();

        live.findViewById(R.id.iv_live_md_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Dismissing first and then comparing the second screen's menu with the saved one shows
        // that menus are not shared between instances.
        menu.dismiss();
        MuduLiveActivity again = Robolectric.buildActivity(MuduLiveActivity.class).setup().get();
        again.findViewById(R.id.iv_live_md_menu).performClick();
        assertTrue("another screen gets its own menu", menu != shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        live.findViewById(R.id.iv_title_play_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking the first channel row of the share popup must reach ShareAction; lastShared
        // being set is the only check made.
        row((RecyclerView) share.getContentView().findViewById(R.id.rv_share_channel), 0).performClick();
        assertNotNull(ShareAction.lastShared);

        // Listening starts before sending, and rows are then read newest first as on the Polyv
        // screen.
        List<String> heard = listen(64008);
        ((EditText) live.findViewById(R.id.et_live_md_input)).setText("晚上好");
        live.findViewById(R.id.tv_live_md_chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.get(0).contains("晚上好"));
        anotherViewerSays("欢迎");
        RecyclerView chat = (RecyclerView) live.findViewById(R.id.rv_live_md_chat);
        assertEquals("欢迎", ((TextView) row(chat, 0).findViewById(R.id.tv_chat_content)).getText().toString());
        assertEquals("晚上好", ((TextView) row(chat, 1).findViewById(R.id.tv_chat_content)).getText().toString());
    }

    @Test
    public void muduReplayLoadsTheCourseAndPlaysWithItsTimes() {
        ActivityController<MuduPlayBackActivity> controller = Robolectric.buildActivity(MuduPlayBackActivity.class).setup();
        MuduPlayBackActivity replay = controller.get();
        // The screen is waited on until it has asked for the course detail; only then is the
        // surface inside the player frame created.
        await(() -> server.calls().toString().contains("/1/course/detail/0.html"));
        surfaceCreated(replay, R.id.fl_playback_md_player);
        // The total of 01:30 is 90 seconds of media, awaited because it appears only after the
        // surface is up.
        await(() -> "01:30".equals(text(replay, R.id.tv_playback_totaltime)));
        // Idling 3.5 s of simulated time shows 00:03: whole seconds are shown, so the half second
        // is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", text(replay, R.id.tv_playback_playtime));
        // The first click pauses, so three more simulated seconds leave the time at 00:03; the
        // second click resumes.
        replay.findViewById(R.id.iv_playback_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", text(replay, R.id.tv_playback_playtime));
        replay.findViewById(R.id.iv_playback_start).performClick();
        android.widget.SeekBar seek = (android.widget.SeekBar) replay.findViewById(R.id.sb_playback_time);
        // Progress is in milliseconds: 60000 is one minute, and after 1.1 s more the time must
        // start with 01:0, so 01:00 and 01:01 both pass.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 60000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(text(replay, R.id.tv_playback_playtime).startsWith("01:0"));

        replay.findViewById(R.id.iv_playback_fullscreen).performClick();
        assertTrue(PolyvScreenUtils.isLandscape(replay));
        replay.findViewById(R.id.iv_playback_h_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The landscape time is read after the pause and must stay the same over three more
        // seconds.
        String paused = text(replay, R.id.tv_playback_h_playtime);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("paused from landscape", paused, text(replay, R.id.tv_playback_h_playtime));
        replay.findViewById(R.id.iv_title_play_h_share).performClick();
        replay.findViewById(R.id.iv_title_play_h_back).performClick();
        assertFalse(PolyvScreenUtils.isLandscape(replay));
        // However far eleven clicks of this button push playback, the shown time must stop at the
        // 01:30 total.
        for (int i = 0; i < 11; i++) {
            replay.findViewById(R.id.iv_playback_md_cache).performClick();
        }
        assertEquals("never past the end", "01:30", text(replay, R.id.tv_playback_playtime));

        // Same wake lock check as the live screen, applied to the replay's lifecycle.
        controller.pause().stop();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.restart().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void landscapeScreensOpenAndTheChatImageFillsTheWidthAndCloses() {
        // The landscape-only screens are checked just to open and show their title label.
        assertNotNull(withText(Robolectric.buildActivity(LiveHorizontalActivity.class).setup().get().getWindow().getDecorView(), "直播"));
        assertNotNull(withText(Robolectric.buildActivity(PlayBackHorzontalActivity.class).setup().get().getWindow().getDecorView(), "回放"));

        // The image is 180 by 90, a 2:1 ratio, so filling the screen width W gives a height of W /
        // 2.
        PlayChatImgActivity image = Robolectric.buildActivity(PlayChatImgActivity.class, new Intent()
                .putExtra("intent_chat_img", System.getProperty("fentavex.server") + "/img/43A047.png")
                .putExtra("intent_chat_img_width", 180).putExtra("intent_chat_img_height", 90)).setup().get();
        ViewGroup.LayoutParams size = image.findViewById(R.id.iv_chat_img_detail).getLayoutParams();
        int width = image.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, size.width);
        assertEquals(width / 2, size.height);
        // A click on the root view closes the viewer.
        image.findViewById(R.id.iv_chat_img_root).performClick();
        assertTrue(image.isFinishing());

        // This image is 90 by 900, ten times taller than wide, so its height is capped at the
        // screen height H and its width scales down to H / 10.
        PlayChatImgActivity tall = Robolectric.buildActivity(PlayChatImgActivity.class, new Intent()
                .putExtra("intent_chat_img", System.getProperty("fentavex.server") + "/img/43A047.png")
                .putExtra("intent_chat_img_width", 90).putExtra("intent_chat_img_height", 900)).setup().get();
        ViewGroup.LayoutParams capped = tall.findViewById(R.id.iv_chat_img_detail).getLayoutParams();
        int height = tall.getResources().getDisplayMetrics().heightPixels;
        assertEquals("a tall image fits the screen", height, capped.height);
        assertEquals("and keeps its shape", height / 10, capped.width);
    }
}
