/*
 * Serves as the base for the app tests. Before each test it starts a new FentavexServer and points
 * the app at it through the fentavex.server system property; after each test it stops the server
 * and clears the property. Its helpers drive Robolectric's main looper while network answers
 * arrive on okhttp threads, read the last toast, bring up started activities, find list rows, and
 * log in with the same two requests the app makes, storing the session under the keys the screens
 * read.
 */
package com.elmedex.fentavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmedex.fentavex.server.FentavexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs each test against a fresh server replacement that the app is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is made for every test, so codes, users and calls from one test never reach
     * another.
     */
    protected FentavexServer server;

    @Before
    public void startServer() throws Exception {
        server = new FentavexServer();
        // start returns the base URL that every request, in the app and in these helpers, is built
        // on.
        System.setProperty("fentavex.server", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("fentavex.server");
    }

    /** Runs the main looper until the condition holds, while okhttp's threads answer. */
    protected static void await(BooleanSupplier condition) {
        // Gives up after ten seconds of wall time and fails the test with timed out.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs the callbacks posted by the network threads, so a condition
            // already met returns after a single pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the app's last toast (ToastUtil swaps the view of one Toast). */
    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // The app's toast carries its own view; the text of its TextViewInfo is used when present,
        // and the toast's plain text otherwise.
        TextView info = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.TextViewInfo);
        return info != null ? info.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** How many requests the app has handed to the WeChat SDK, which logs each sendReq it takes or refuses. */
    protected static long weChatRequests() {
        // Counts every captured log whose tag starts with MicroMsg.SDK and whose message starts
        // with sendReq.
        return ShadowLog.getLogs().stream().filter(log -> log.tag.startsWith("MicroMsg.SDK") && log.msg.startsWith("sendReq")).count();
    }

    /** The activity that `from` started, checked to be `type`, and brought up. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // Fails unless the started intent names exactly this class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the screen's view with this id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the next frames draw, so that lists lay out their rows. */
    protected static void frame() {
        // Moves the looper clock on by 100 ms, which runs any frame and layout work due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The row of the list that shows the adapter's position. */
    protected static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        // Only laid-out rows are children of the list, so the list is scrolled to the position and
        // given a frame before its children are searched.
        list.scrollToPosition(position);
        frame();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + position);
    }

    /** Scrolls the list to its last row and lets the scroll come to rest, as a fling would. */
    protected static void scrollToEnd(android.support.v7.widget.RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A one-pixel smooth scroll that is stopped at once moves the list through a scrolling
        // state and back to idle, which is what the end of a fling reports to scroll listeners.
        list.smoothScrollBy(0, 1);
        list.stopScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in to the server by phone and code, and stores the session as the app does. */
    protected JSONObject login(String mobile) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String base = System.getProperty("fentavex.server");
        // The send response is only closed; the code itself is read from the server by number and
        // the purpose login.
        client.newCall(new Request.Builder().url(base + "/customer/sendVerifyCode")
                .post(new FormBody.Builder().add("type", "login").add("mobile", mobile).build()).build()).execute().close();
        String body = client.newCall(new Request.Builder().url(base + "/customer/login")
                .post(new FormBody.Builder().add("mobile", mobile).add("captcha", server.codeFor(mobile, "login")).build()).build())
                .execute().body().string();
        JSONObject user = JSON.parseObject(body).getJSONObject("data");
        FentavexApplication.getInstance().setSharedInfo("shared_token", user.getString("frontTk"));
        FentavexApplication.getInstance().setSharedInfo("userinfo_json", user.toJSONString());
        return user;
    }
}
