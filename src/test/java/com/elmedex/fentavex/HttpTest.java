/*
 * Checks how the app's request layer calls the server and reports back, using a
 * FentavexHttpListener on a bare TestActivity. The listener appends each success or failure to
 * seen in the order they arrive and counts end callbacks in ends. Each test waits until seen fills
 * and then compares its entries, while the server's call log shows what each request carried.
 */
package com.elmedex.fentavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.newrequest.NewLoginReq;
import com.elmedex.fentavex.http.request.newrequest.NewMineReq;
import com.elmedex.fentavex.ui.login.LoginActivity;
import com.elmedex.fentavex.ui.mine.TestActivity;
import com.fentavex.app.http.response.ResponseBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class HttpTest extends AppTest {

    /**
     * JUnit builds a new test instance for each method, so seen and ends start empty in every
     * test.
     */
    private final List<String> seen = new ArrayList<>();
    private int ends;

    private FentavexHttpListener<ResponseBean> listener(TestActivity activity) {
        return new FentavexHttpListener<ResponseBean>(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean response) {
                seen.add("success " + response.isSuccess());
            }

            @Override
            public void onBusinessFail(ResponseBean response) {
                // super runs first, so the base listener's own failure handling still happens; the
                // entry then takes the message, or the info when the message is null.
                super.onBusinessFail(response);
                seen.add("fail " + (response.getMessage() == null ? response.getInfo() : response.getMessage()));
            }

            @Override
            public void onBusinessEnd() {
                ends++;
            }
        };
    }

    @Test
    public void postCarriesParamsAndToken() throws Exception {
        String token = login("13800138000").getString("frontTk");
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        NewMineReq.chgNick("新名字", activity, listener(activity));
        await(() -> !seen.isEmpty());
        assertEquals("success true", seen.get(0));
        // The server logs each call as its path followed by its parameters, so the last entry is
        // the nickname change.
        String call = server.calls().get(server.calls().size() - 1);
        // Besides the nickname, the request must carry the session token, platform 666 and a
        // signature parameter.
        assertTrue(call, call.startsWith("/customer/updateNickName") && call.contains("nickName=新名字")
                && call.contains("frontTk=" + token) && call.contains("platform=666") && call.contains("apiSign="));
        assertEquals("新名字", server.user("13800138000").getString("nickName"));

        // The config request goes to a different path and still carries the token.
        com.elmedex.fentavex.http.request.MainReq.getConfig(activity, listener(activity));
        await(() -> seen.size() == 2);
        String get = server.calls().get(server.calls().size() - 1);
        assertTrue(get, get.startsWith("/1/config/index.html") && get.contains("frontTk=" + token));
    }

    @Test
    public void unreachableServerReachesOnBusinessFailWithTheNetworkText() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Stopping the server first makes the request fail to connect, and that failure must
        // arrive as a business failure with the network-unavailable text.
        server.stop();
        NewMineReq.logout(activity, listener(activity));
        await(() -> !seen.isEmpty());
        assertEquals("fail 网络不可用，请检查网络", seen.get(0));
    }

    @Test
    public void errorCodeReachesOnBusinessFailWithServerMessage() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        NewLoginReq.loginWithPhone("13800138000", "000000", activity, listener(activity));
        await(() -> !seen.isEmpty());
        assertEquals("fail 验证码错误", seen.get(0));
        // A failure still runs the end step, and runs it only once.
        assertEquals("the end step runs once", 1, ends);
    }

    @Test
    public void expiredSessionClearsSharedInfoAndOpensLogin() {
        // A token the server does not know makes it answer as an expired session.
        FentavexApplication.getInstance().setSharedInfo("shared_token", "gone");
        FentavexApplication.getInstance().setSharedInfo("userinfo_json", "{}");
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        NewMineReq.chgNick("x", activity, listener(activity));
        await(() -> !seen.isEmpty());
        assertTrue(FentavexApplication.getInstance().getSharedInfo("shared_token").isEmpty());
        assertTrue(FentavexApplication.getInstance().getSharedInfo("userinfo_json").isEmpty());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Login is opened with back disabled, through intent_login_canback set to false.
        assertFalse(intent.getBooleanExtra("intent_login_canback", true));
    }
}
