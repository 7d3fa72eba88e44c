/*
 * Drives the account-security screens end to end against the server replacement set up by AppTest:
 * it logs in by phone or by WeChat, builds BindInfoActivity, RelationPhoneActivity,
 * PreBindPhoneActivity, BindPhoneActivity and AboutActivity with Robolectric, types into their
 * fields and clicks their views. A screen started for a result is built from the recorded intent,
 * and its result intent is handed back with receiveResult, so each chain runs as the app links it.
 * Most checks wait on toasts or on server records because requests answer on okhttp threads. A
 * static WeChat account feeds the authorization step and is cleared after every test.
 */
package com.elmedex.fentavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmedex.fentavex.http.bean.newbean.NewLoginBean;
import com.elmedex.fentavex.ui.login.RelationPhoneActivity;
import com.elmedex.fentavex.ui.mine.AboutActivity;
import com.elmedex.fentavex.ui.mine.BindInfoActivity;
import com.elmedex.fentavex.ui.mine.BindPhoneActivity;
import com.elmedex.fentavex.ui.mine.PreBindPhoneActivity;
import com.elmedex.fentavex.widget.CustWhiteDialog;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class AccountTest extends AppTest {

    /**
     * Runs after each test so that an account set by weChatAccount does not carry into the next
     * test, where a click with no account must still fail authorization.
     */
    @After
    public void noWeChatAccount() {
        UMShareAPI.setWeChatAccount(null);
    }


    /**
     * Casts the view to EditText, so an id that names any other kind of view throws
     * ClassCastException; setText fires the screen's text watchers as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in with WeChat on the server, which makes a user without a phone. */
    private void loginWithoutPhone() throws Exception {
        // Calls the server on the test thread and blocks until it answers; the base URL comes from
        // the fentavex.server property that AppTest sets before each test.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        String body = client.newCall(new okhttp3.Request.Builder().url(System.getProperty("fentavex.server") + "/customer/wechatAppLogin")
                .post(new okhttp3.FormBody.Builder().add("openid", "o-9").add("nickName", "听众").build()).build()).execute().body().string();
        // The data object is stored whole under userinfo_json and its frontTk as shared_token, the
        // same two keys AppTest.login fills, so the screens built next read this user as logged
        // in.
        JSONObject user = JSON.parseObject(body).getJSONObject("data");
        FentavexApplication.getInstance().setSharedInfo("shared_token", user.getString("frontTk"));
        FentavexApplication.getInstance().setSharedInfo("userinfo_json", user.toJSONString());
    }

    /**
     * Its openid is the value bindThenUnbindWeChat later expects the server to store on the user.
     */
    private static void weChatAccount() {
        Map<String, String> account = new HashMap<>();
        account.put("openid", "o-2");
        account.put("unionid", "u-2");
        account.put("name", "微信号");
        UMShareAPI.setWeChatAccount(account);
    }

    @Test
    public void securityShowsThePhoneOrItsAbsence() throws Exception {
        // Checks three states in turn: a user with a bound phone, a WeChat user with no phone, and
        // an emptied profile.
        login("13800138000");
        BindInfoActivity bound = Robolectric.buildActivity(BindInfoActivity.class).setup().get();
        assertEquals("13800138000", text(bound, R.id.tv_bind_info_phone));
        assertTrue(bound.findViewById(R.id.tv_bind_info_phone).isShown());
        assertEquals("当前绑定手机号是", text(bound, R.id.tv_bind_info_tips));
        assertEquals("未绑定", text(bound, R.id.tv_bind_info_weichat_tips));
        // Replaces the stored session, so the next screen built reads the phoneless user.
        loginWithoutPhone();
        BindInfoActivity unbound = Robolectric.buildActivity(BindInfoActivity.class).setup().get();
        assertEquals("当前未关联手机号", text(unbound, R.id.tv_bind_info_tips));
        assertTrue(unbound.findViewById(R.id.tv_bind_info_tips).isShown());
        assertEquals("关联手机号", text(unbound, R.id.tv_bind_info_chgphone));

        // With the stored profile emptied, the screen must still open and take the number returned
        // by the linking screen.
        FentavexApplication.getInstance().setSharedInfo("userinfo_json", "");
        BindInfoActivity noProfile = Robolectric.buildActivity(BindInfoActivity.class).setup().get();
        noProfile.findViewById(R.id.ll_bind_info_chgphone).performClick();
        // Hands the screen a successful result on the very intent it started, with the number
        // under intent_phone_num, in the shape the linking screen returns it.
        shadowOf(noProfile).receiveResult(shadowOf(noProfile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_phone_num", "13900000009"));
        assertEquals("13900000009", text(noProfile, R.id.tv_bind_info_phone));
    }

    @Test
    public void linkPhoneWithCodeRefusingAWrongOne() throws Exception {
        loginWithoutPhone();
        BindInfoActivity info = Robolectric.buildActivity(BindInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_bind_info_chgphone).performClick();
        // Linking from the security screen starts the next screen for a result with bind type 3,
        // and that type is checked before the screen is built from the intent.
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(3, request.intent.getIntExtra("intent_bind_phone_type", 0));
        RelationPhoneActivity relation = Robolectric.buildActivity(RelationPhoneActivity.class, request.intent).setup().get();
        TextView send = (TextView) relation.findViewById(R.id.tv_relation_sendcode);

        // The send click with this number is refused with a toast.
        type(relation, R.id.et_relation_phone, "23456789012");
        send.performClick();
        await(() -> "请输入正确的手机号".equals(lastToast()));
        // A 10-digit number and then an 11-digit number are typed, so the send button's state has
        // to follow the field again after the refused send.
        type(relation, R.id.et_relation_phone, "1390000000");
        type(relation, R.id.et_relation_phone, "13900000001");
        assertTrue("send button comes back after a failed send", send.isEnabled());
        send.performClick();
        // The server records each code by number and purpose, here bindMobile, so the code is read
        // from there.
        await(() -> server.codeFor("13900000001", "bindMobile") != null && "发送成功".equals(lastToast()));

        // A code the server never sent must be refused with its wrong-code toast before the real
        // code is tried.
        type(relation, R.id.et_relation_code, "000000");
        relation.findViewById(R.id.tv_relation_next).performClick();
        await(() -> "验证码错误".equals(lastToast()));
        type(relation, R.id.et_relation_code, server.codeFor("13900000001", "bindMobile"));
        relation.findViewById(R.id.tv_relation_next).performClick();
        // The linking screen finishes only after the server accepts the code; its result intent
        // then goes back to the security screen.
        await(relation::isFinishing);
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(relation).getResultIntent());
        // The new number must show in three places: the security screen, the stored profile and
        // the server's user record.
        assertEquals("13900000001", text(info, R.id.tv_bind_info_phone));
        assertEquals("13900000001", JSON.parseObject(FentavexApplication.getInstance().getSharedInfo("userinfo_json"), NewLoginBean.class).getMobile());
        assertEquals("13900000001", server.user("13900000001").getString("mobile"));
    }

    @Test
    public void bindThenUnbindWeChat() throws Exception {
        login("13800138000");
        BindInfoActivity info = Robolectric.buildActivity(BindInfoActivity.class).setup().get();
        // With no WeChat account set, the click fails at once with the authorization-failed toast,
        // so no wait is needed.
        info.findViewById(R.id.ll_bind_info_chgweichat).performClick();
        assertEquals("授权失败", lastToast());
        weChatAccount();
        info.findViewById(R.id.ll_bind_info_chgweichat).performClick();
        // Binding answers on another thread, so the check waits until the WeChat label reads
        // bound.
        await(() -> "已绑定".equals(text(info, R.id.tv_bind_info_weichat_tips)));
        assertEquals("绑定成功", lastToast());
        assertEquals("o-2", server.user("13800138000").getString("openid"));

        // A second click on a bound account opens a popup, and only its confirm button unbinds;
        // after that the server's openid is null.
        info.findViewById(R.id.ll_bind_info_chgweichat).performClick();
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_pop_ensure).performClick();
        await(() -> "未绑定".equals(text(info, R.id.tv_bind_info_weichat_tips)));
        assertEquals("解绑成功", lastToast());
        assertEquals(null, server.user("13800138000").getString("openid"));
    }

    @Test
    public void changePhoneChecksTheOldThenTheNew() throws Exception {
        login("13800138000");
        // The old number is passed in, and a different number typed on this screen is refused
        // locally with a toast before any request.
        PreBindPhoneActivity pre = Robolectric.buildActivity(PreBindPhoneActivity.class,
                new Intent().putExtra("intent_chg_phone_pre", "13800138000")).setup().get();
        type(pre, R.id.et_bind_phone, "13800138001");
        pre.findViewById(R.id.tv_bind_sendcode).performClick();
        assertEquals("请正确输入手机号码", lastToast());
        type(pre, R.id.et_bind_phone, "13800138000");
        pre.findViewById(R.id.tv_bind_sendcode).performClick();
        // Checking the old number uses a code with the purpose verify_old_mobile.
        await(() -> server.codeFor("13800138000", "verify_old_mobile") != null && "发送成功".equals(lastToast()));
        type(pre, R.id.et_bind_code, server.codeFor("13800138000", "verify_old_mobile"));
        pre.findViewById(R.id.tv_bind_verification).performClick();
        await(() -> "验证成功".equals(lastToast()));
        // After the old number is confirmed, this screen starts BindPhoneActivity for a result.
        ShadowActivity.IntentForResult bind = shadowOf(pre).getNextStartedActivityForResult();

        BindPhoneActivity next = Robolectric.buildActivity(BindPhoneActivity.class, bind.intent).setup().get();
        type(next, R.id.et_bind_phone, "13700000002");
        TextView send = (TextView) next.findViewById(R.id.tv_bind_sendcode);
        send.performClick();
        // On this screen the code for the new number has the purpose login.
        await(() -> server.codeFor("13700000002", "login") != null && "发送成功".equals(lastToast()));
        // Moving the main looper clock on one second takes the resend countdown down to 59
        // seconds, and the button stays disabled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("59秒后重发", send.getText().toString());
        assertFalse(send.isEnabled());
        // The field is changed after the code was sent, yet the bound number asserted below is the
        // one the code went to.
        type(next, R.id.et_bind_phone, "13700000003");
        type(next, R.id.et_bind_code, server.codeFor("13700000002", "login"));
        next.findViewById(R.id.tv_bind_verification).performClick();
        await(next::isFinishing);
        // Returning the bind result makes the old-number screen finish and pass the new number on
        // as its own result.
        shadowOf(pre).receiveResult(bind.intent, Activity.RESULT_OK, shadowOf(next).getResultIntent());
        assertTrue(pre.isFinishing());
        assertEquals("13700000002", shadowOf(pre).getResultIntent().getStringExtra("intent_phone_num"));
    }

    @Test
    public void changePhoneOnTheRelationScreenVerifiesTheOldNumberFirst() throws Exception {
        login("13800138000");
        // When given the current number, the relation screen first fills it in and verifies it;
        // only a second round binds a new number.
        RelationPhoneActivity relation = Robolectric.buildActivity(RelationPhoneActivity.class,
                new Intent().putExtra("intent_chg_phone_pre", "13800138000")).setup().get();
        assertEquals("13800138000", text(relation, R.id.et_relation_phone));
        relation.findViewById(R.id.tv_relation_sendcode).performClick();
        await(() -> server.codeFor("13800138000", "bindMobile") != null && "发送成功".equals(lastToast()));
        type(relation, R.id.et_relation_code, server.codeFor("13800138000", "bindMobile"));
        relation.findViewById(R.id.tv_relation_next).performClick();
        await(() -> "验证成功".equals(lastToast()));
        // The first round must leave the server's mobile unchanged and clear the field for the new
        // number.
        assertEquals("13800138000", server.user("13800138000").getString("mobile"));
        assertEquals("", text(relation, R.id.et_relation_phone));

        type(relation, R.id.et_relation_phone, "13700000005");
        relation.findViewById(R.id.tv_relation_sendcode).performClick();
        await(() -> server.codeFor("13700000005", "bindMobile") != null && "发送成功".equals(lastToast()));
        type(relation, R.id.et_relation_code, server.codeFor("13700000005", "bindMobile"));
        relation.findViewById(R.id.tv_relation_next).performClick();
        await(relation::isFinishing);
        assertEquals("13700000005", shadowOf(relation).getResultIntent().getStringExtra("intent_phone_num"));
        // The user is found on the server under the new number.
        assertEquals("13700000005", server.user("13700000005").getString("mobile"));
    }

    @Test
    public void serviceLineIsDialled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        RelationPhoneActivity relation = Robolectric.buildActivity(RelationPhoneActivity.class).setup().get();
        // The relation screen fetches the service number into shared info under ly_phone, so the
        // click waits until that value is stored.
        await(() -> !FentavexApplication.getInstance().getSharedInfo("ly_phone").isEmpty());
        // The relation screen asks in a dialog first; confirming the dialog starts the dial
        // intent.
        relation.findViewById(R.id.tv_relation_unuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cust_dialog_ensure).performClick();
        assertEquals("tel:4008001234", shadowOf(relation).getNextStartedActivity().getDataString());

        PreBindPhoneActivity pre = Robolectric.buildActivity(PreBindPhoneActivity.class).setup().get();
        // Here the click starts an ACTION_CALL intent directly, with no dialog.
        pre.findViewById(R.id.tv_bind_unusephone).performClick();
        Intent call = shadowOf(pre).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // About shows the number once it has been fetched; a click on it must open a dialog whose
        // context wraps this screen, not an earlier one.
        await(() -> "4008001234".equals(text(about, R.id.tv_about_phone)));
        about.findViewById(R.id.tv_about_phone).performClick();
        assertSame("each screen gets a dialog of its own", about,
                ((android.content.ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        // The test also fails if getting that dialog for the earlier PreBindPhoneActivity and
        // setting a cancel listener on it throws.
        CustWhiteDialog.getInstance(pre, "", null).setCancelListener(v -> { });
    }
}
