/*
 * Covers the login screens against the server replacement: phone-and-code login with its resend
 * countdown, refusal of short numbers and wrong codes, WeChat login through a static test account,
 * browsing without login, the agreement page, and the path from an expired session back to login.
 * Each test builds LoginActivity or LoginWhithPhoneActivity with Robolectric and follows started
 * activities with next. Results are judged by toasts, by the session stored in shared info and by
 * the server's records.
 */
package com.elmedex.fentavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmedex.fentavex.http.bean.newbean.NewLoginBean;
import com.elmedex.fentavex.ui.MainActivity;
import com.elmedex.fentavex.ui.WebViewActivity;
import com.elmedex.fentavex.ui.login.LoginActivity;
import com.elmedex.fentavex.ui.login.LoginWhithPhoneActivity;
import com.elmedex.fentavex.ui.mine.TestActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class LoginTest extends AppTest {

    /**
     * Every test that starts from the login screen builds it with the intent_login_isjump extra
     * set to true.
     */
    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("intent_login_isjump", true)).setup().get();
    }

    /**
     * Clears the static WeChat account after each test, so a later WeChat click with no account
     * set still sees authorization fail.
     */
    @After
    public void noWeChatAccount() {
        UMShareAPI.setWeChatAccount(null);
    }

    @Test
    public void phoneAndCodeLogsInAndOpensMain() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.ll_login_phone).performClick();
        LoginWhithPhoneActivity phone = next(login, LoginWhithPhoneActivity.class);
        TextView send = (TextView) phone.findViewById(R.id.tv_login_phone_sendcode);
        ((EditText) phone.findViewById(R.id.et_login_phone_phone)).setText("13912345678");
        // With an 11-digit number typed, the send button is enabled.
        assertTrue(send.isEnabled());
        send.performClick();
        // The toast here ends with a full-width exclamation mark, unlike the toast on the account
        // screens.
        await(() -> server.codeFor("13912345678", "login") != null && "发送成功！".equals(lastToast()));
        // One second of looper time moves the countdown to 59 seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重发", send.getText().toString());

        ((EditText) phone.findViewById(R.id.et_login_phone_code)).setText(server.codeFor("13912345678", "login"));
        EditText number = (EditText) phone.findViewById(R.id.et_login_phone_phone);
        // Cutting the number to ten digits disables next even though a code is filled in;
        // restoring it enables next again while the countdown is still running.
        number.setText("1391234567");
        assertFalse(phone.findViewById(R.id.tv_login_phone_next).isEnabled());
        number.setText("13912345678");
        assertTrue("phone and code are whole again during the countdown", phone.findViewById(R.id.tv_login_phone_next).isEnabled());
        phone.findViewById(R.id.tv_login_phone_next).performClick();
        // The phone screen finishes after the server accepts the code; the stored profile, the
        // token and the start of MainActivity are checked after that.
        await(phone::isFinishing);
        NewLoginBean user = JSON.parseObject(FentavexApplication.getInstance().getSharedInfo("userinfo_json"), NewLoginBean.class);
        assertEquals("13912345678", user.getMobile());
        assertEquals(user.getFrontTk(), FentavexApplication.getInstance().getSharedInfo("shared_token"));
        assertEquals(MainActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        // Logging in also finishes the login screen underneath.
        assertTrue(login.isFinishing());
    }

    @Test
    public void resendCountdownEndsWithTheScreen() {
        ActivityController<LoginWhithPhoneActivity> controller = Robolectric.buildActivity(LoginWhithPhoneActivity.class).setup();
        LoginWhithPhoneActivity phone = controller.get();
        TextView send = (TextView) phone.findViewById(R.id.tv_login_phone_sendcode);
        ((EditText) phone.findViewById(R.id.et_login_phone_phone)).setText("13912345678");
        send.performClick();
        await(() -> "发送成功！".equals(lastToast()));
        String before = send.getText().toString();
        // Destroys the screen in the middle of the countdown; three more seconds of looper time
        // must leave the button text as it was, so the countdown stops with the screen.
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(before, send.getText().toString());
    }

    @Test
    public void shortPhoneAndWrongCodeAreRefused() {
        LoginWhithPhoneActivity phone = Robolectric.buildActivity(LoginWhithPhoneActivity.class).setup().get();
        EditText number = (EditText) phone.findViewById(R.id.et_login_phone_phone);
        number.setText("13912345678");
        // With a 7-digit number, the send click opens no dialog, and next is refused with a toast
        // before any request.
        number.setText("1391234");
        phone.findViewById(R.id.tv_login_phone_sendcode).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        phone.findViewById(R.id.tv_login_phone_next).performClick();
        assertEquals("请正确输入手机号码或密码", lastToast());

        number.setText("13800138000");
        ((EditText) phone.findViewById(R.id.et_login_phone_code)).setText("123456");
        phone.findViewById(R.id.tv_login_phone_next).performClick();
        await(() -> "验证码错误".equals(lastToast()));
        assertFalse(phone.isFinishing());
        assertTrue(FentavexApplication.getInstance().getSharedInfo("shared_token").isEmpty());
    }

    @Test
    public void weChatLogsInWithTheAccountOrFails() {
        LoginActivity login = loginScreen();
        // With no account set, the WeChat click fails at once.
        login.findViewById(R.id.ll_login_weichat).performClick();
        assertEquals("授权失败", lastToast());

        Map<String, String> account = new HashMap<>();
        account.put("openid", "o-1");
        account.put("unionid", "u-1");
        account.put("name", "微信用户");
        account.put("profile_image_url", "http://127.0.0.1/img/43A047.png");
        // This account's gender value must reach the server as sex=2 in the login call, which is
        // checked below.
        account.put("gender", "女");
        UMShareAPI.setWeChatAccount(account);
        login.findViewById(R.id.ll_login_weichat).performClick();
        // The login screen finishes once the server answers, and the nickname from the account is
        // stored in the profile.
        await(login::isFinishing);
        NewLoginBean user = JSON.parseObject(FentavexApplication.getInstance().getSharedInfo("userinfo_json"), NewLoginBean.class);
        assertEquals("微信用户", user.getNickName());
        assertFalse(FentavexApplication.getInstance().getSharedInfo("shared_token").isEmpty());
        assertTrue(server.calls().get(server.calls().size() - 1).contains("sex=2"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutLoginOpensMainAndKeepsLogin() {
        LoginActivity login = loginScreen();
        // Browsing without login opens MainActivity but leaves the login screen open.
        login.findViewById(R.id.ll_login_without).performClick();
        next(login, MainActivity.class);
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementOpensInWebView() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_login_rule).performClick();
        // The agreement link opens WebViewActivity, and its WebView must have loaded the agreement
        // page.
        WebViewActivity web = next(login, WebViewActivity.class);
        assertEquals("https://m.agreement.example/abt-agreement/index.html",
                shadowOf((WebView) web.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }

    @Test
    public void expiredSessionLeadsToLoginWhereBackExits() throws Exception {
        login("13800138000");
        // Ends all sessions on the server, so the stored token becomes invalid.
        server.endSessions();
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        com.elmedex.fentavex.http.request.newrequest.NewMineReq.logout(screen,
                new com.elmedex.fentavex.http.callback.FentavexHttpListener(screen) {
                    @Override
                    public void onBusinessSuccess(com.fentavex.app.http.response.ResponseBean responseData) {
                    }
                });
        // The failing logout clears the stored token and opens LoginActivity from the screen that
        // made the request.
        await(() -> FentavexApplication.getInstance().getSharedInfo("shared_token").isEmpty());
        LoginActivity login = next(screen, LoginActivity.class);
        // Pressing back on that login screen finishes it, and the screen that made the request is
        // finishing as well.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(screen.isFinishing());
    }
}
