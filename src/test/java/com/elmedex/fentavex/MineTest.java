/*
 * Robolectric tests of the account area: the mine tab before and after login, editing the nickname
 * and the avatar, the autoplay switch, cache clearing, the about page with its call dialog,
 * logout, selection mode in the cache list, the loading animation screen and the agreement page.
 * Stored state is read back through FentavexApplication's shared info, mostly the userinfo_json
 * profile that storedUser() parses, and compared with what the server holds for the same phone
 * number. Screens that return results are chained by hand: the intent a screen started for a
 * result is used to build the next activity, and receiveResult delivers that screen's answer back.
 */
package com.elmedex.fentavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmedex.fentavex.http.bean.newbean.NewLoginBean;
import com.elmedex.fentavex.ui.MainActivity;
import com.elmedex.fentavex.ui.WebViewActivity;
import com.elmedex.fentavex.ui.login.LoginActivity;
import com.elmedex.fentavex.ui.mine.AboutActivity;
import com.elmedex.fentavex.ui.mine.SettingActivity;
import com.elmedex.fentavex.ui.mine.TestActivity;
import com.elmedex.fentavex.ui.mine.cache.CacheListActivity;
import com.elmedex.fentavex.ui.mine.consumption.ConsumptionListActivity;
import com.elmedex.fentavex.ui.mine.editusrinfo.EditHeadActivity;
import com.elmedex.fentavex.ui.mine.editusrinfo.EditTextInputActivity;
import com.elmedex.fentavex.ui.mine.editusrinfo.EditUserInfoActivity;
import com.elmedex.fentavex.widget.CustLoadingImageView;
import com.fentavex.app.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

public class MineTest extends AppTest {

    /**
     * Builds the main activity, clicks the mine tab and runs one frame so the page is laid out
     * before the test reads it.
     */
    private MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_mine).performClick();
        frame();
        return main;
    }

    /**
     * Parses the profile JSON kept under userinfo_json into a NewLoginBean; each call reads the
     * stored value again, so an await on it sees later writes.
     */
    private static NewLoginBean storedUser() {
        return JSON.parseObject(FentavexApplication.getInstance().getSharedInfo("userinfo_json"), NewLoginBean.class);
    }

    /**
     * A guest sees the login prompt, and the consumption row starts nothing. After login the
     * broadcast makes the page reload the profile, and idling the main looper delivers it. After
     * that the name and account show, the prompt is gone, the header background loads and the
     * consumption row opens its list.
     */
    @Test
    public void mineShowsProfileAndAfterLoginOpensAccountRows() throws Exception {
        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_login).getVisibility());
        main.findViewById(R.id.ll_mine_consumption_history).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity() == null);

        login("13800138000");
        main.sendBroadcast(new Intent("broadcast_getusrinfo"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("歌者", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
        assertEquals("13800138000", ((TextView) main.findViewById(R.id.tv_mine_account)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_login).getVisibility());
        ImageView background = (ImageView) main.findViewById(R.id.iv_mine_head_bg);
        await(() -> background.getDrawable() != null);
        main.findViewById(R.id.ll_mine_consumption_history).performClick();
        assertEquals(ConsumptionListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nicknameIsEditedAndStored() throws Exception {
        login("13800138000");
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
                new Intent().putExtra("intent_userinfo", storedUser())).setup().get();
        edit.findViewById(R.id.ll_edit_usrinfo_nick).performClick();
        // The nickname row starts EditTextInputActivity for a result, and that intent is reused to
        // build the input screen so it gets the same extras.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditTextInputActivity input = Robolectric.buildActivity(EditTextInputActivity.class, request).setup().get();
        EditText field = (EditText) input.findViewById(R.id.et_edit_input);
        // Two spaces count as empty input: confirming only raises the 请输入 toast.
        field.setText("  ");
        input.findViewById(R.id.ll_title_right).performClick();
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        // Eighteen characters are set but 16 remain, so the field stops input at 16 characters.
        field.setText("一二三四五六七八九十一二三四五六七八");
        assertEquals(16, field.getText().length());
        field.setText("新的昵称");
        input.findViewById(R.id.ll_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // The input screen's result intent is handed to the edit screen as a returned result; the
        // await then waits until the new name is stored locally, and the server must hold it as
        // well.
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        await(() -> "新的昵称".equals(storedUser().getNickName()));
        assertEquals("新的昵称", server.user("13800138000").getString("nickName"));
    }

    /**
     * A photo is picked, cropped, shown, uploaded and then fetched from the returned URL, which
     * must give back a file of the same size.
     */
    @Test
    public void avatarIsPickedCroppedUploadedAndServed() throws Exception {
        login("13800138000");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EditHeadActivity head = Robolectric.buildActivity(EditHeadActivity.class).setup().get();
        head.findViewById(R.id.ll_title_right).performClick();
        // An anonymous View that overrides getId lets the test call onClick with the popup item
        // ids without clicking the popup's own views.
        head.onClick(new View(head) {
            @Override
            public int getId() {
                return R.id.tv_pop_takephoto;
            }
        });
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(head).getNextStartedActivityForResult().intent.getAction());
        head.onClick(new View(head) {
            @Override
            public int getId() {
                return R.id.tv_pop_pickphoto;
            }
        });
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // An 8 by 8 solid-color PNG written to external storage is the photo the picker hands
        // back.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF43A047);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(head).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request names an output file, and the test writes the photo there itself before
        // it delivers RESULT_OK, which is the crop app's part.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(photo.toPath(), new File(output.getPath()).toPath());
        shadowOf(head).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertNotNull(((ImageView) head.findViewById(R.id.iv_edit_head)).getDrawable());

        // The upload is complete once the stored head image URL contains /upload/. The server
        // record must hold the same URL, and reading that URL must return as many bytes as the PNG
        // file has.
        await(() -> storedUser().getHeadimgurl().contains("/upload/"));
        String url = storedUser().getHeadimgurl();
        assertEquals(url, server.user("13800138000").getString("headimgurl"));
        try (java.io.InputStream in = new URL(url).openStream()) {
            assertEquals(photo.length(), in.readAllBytes().length);
        }
    }

    /**
     * A click on the row flips the switch and stores the new state as the string true or false. A
     * click on the switch itself flips it back, so both paths write the same key.
     */
    @Test
    public void autoplaySwitchIsStored() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton button = (SwitchButton) setting.findViewById(R.id.sb_setting_aotoplay);
        boolean before = button.isChecked();
        setting.findViewById(R.id.ll_setting_autoplay).performClick();
        assertEquals(String.valueOf(!before), FentavexApplication.getInstance().getSharedInfo("shared_setting_autoplay"));
        button.performClick();
        assertEquals(String.valueOf(before), FentavexApplication.getInstance().getSharedInfo("shared_setting_autoplay"));
    }

    /**
     * A 2048-byte file in the cache dir makes the shown size non-zero. After the dialog is
     * confirmed, idling deletes the file, but the label reads 0MB only after one more second, so
     * the size text is refreshed after a delay.
     */
    @Test
    public void clearCacheAsksDeletesAndShowsTheNewSize() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) setting.findViewById(R.id.tv_setting_cache);
        assertFalse(size.getText().toString().startsWith("0"));
        setting.findViewById(R.id.ll_setting_clearcache).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定清除所有缓存", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0MB", size.getText().toString());
    }

    /**
     * The phone number arrives from the server. A tap on it opens a confirm dialog, and the ensure
     * button starts ACTION_CALL for tel:4008001234; the version text is the app name followed by
     * 2.0.0.
     */
    @Test
    public void aboutShowsVersionAndPhoneAndDials() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView phone = (TextView) about.findViewById(R.id.tv_about_phone);
        await(() -> "4008001234".equals(phone.getText().toString()));
        assertEquals("习音堂2.0.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        phone.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cust_dialog_ensure).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    /**
     * Confirmed logout must finish the settings screen, empty the stored token, send the old token
     * as frontTk in the last call, finish the main activity and start the login screen with
     * intent_login_isjump set.
     */
    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        String token = login("13800138000").getString("frontTk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("intent_islogin", true)).setup().get();
        setting.findViewById(R.id.tv_setting_logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(setting::isFinishing);
        assertTrue(FentavexApplication.getInstance().getSharedInfo("shared_token").isEmpty());
        assertTrue(server.calls().get(server.calls().size() - 1).contains("frontTk=" + token));
        // Idling lets the main activity handle the logout before the test checks that it is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Other activities may be started before the login screen, so started intents are drained
        // until one targets LoginActivity or none are left.
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        assertTrue(next.getBooleanExtra("intent_login_isjump", false));
    }

    /**
     * The first cache row is named 唐俊乔0. The title button switches between 选择 and 取消, and in
     * selection mode the action bar and the row marks show; a click on a mark fills only that
     * row's image.
     */
    @Test
    public void cacheListTogglesSelectionAndTestScreenAnimates() {
        CacheListActivity cache = Robolectric.buildActivity(CacheListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) cache.findViewById(R.id.rv_cache);
        assertEquals("唐俊乔0", ((TextView) row(list, 0).findViewById(R.id.tv_cache_item_name)).getText().toString());
        TextView choose = (TextView) cache.findViewById(R.id.tv_title_right);
        cache.findViewById(R.id.ll_title_right).performClick();
        assertEquals("取消", choose.getText().toString());
        assertEquals(View.VISIBLE, cache.findViewById(R.id.ll_cache_action).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_cache_item).getVisibility());
        row(list, 0).findViewById(R.id.iv_cache_item).performClick();
        frame();
        assertNotNull("the chosen row shows its mark", ((ImageView) row(list, 0).findViewById(R.id.iv_cache_item)).getDrawable());
        assertNull(((ImageView) row(list, 1).findViewById(R.id.iv_cache_item)).getDrawable());
        cache.findViewById(R.id.ll_title_right).performClick();
        assertEquals("选择", choose.getText().toString());

        // The controller is kept so the test screen can be paused, stopped and destroyed later.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity test = controller.get();
        CustLoadingImageView loading = (CustLoadingImageView) test.findViewById(R.id.cliv_test);
        assertTrue(loading.isAnimation());
        // Each click on the button flips the animation: off after the first click, on again after
        // the second.
        test.findViewById(R.id.btn_test).performClick();
        assertFalse(loading.isAnimation());
        test.findViewById(R.id.btn_test).performClick();
        assertTrue(loading.isAnimation());
        loading.startAnimation();
        // After 150 ms the image is icon_loading1, one frame per 150 ms. After destroy, 450 ms
        // would be three more frames, but the image stays icon_loading1, so the frames stop with
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("one frame each 150 ms", R.mipmap.icon_loading1, shadowOf(loading.getDrawable()).getCreatedFromResId());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals("no frames once the screen is gone", R.mipmap.icon_loading1, shadowOf(loading.getDrawable()).getCreatedFromResId());
    }

    /**
     * The rule URL is first fetched into shared info. Once it is non-empty, the agreement row
     * opens the web screen, which must load a URL ending in /page/rule.html.
     */
    @Test
    public void agreementOpensTheConfiguredPage() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> !FentavexApplication.getInstance().getSharedInfo("ly_rule_url").isEmpty());
        setting.findViewById(R.id.ll_setting_rule).performClick();
        WebViewActivity web = next(setting, WebViewActivity.class);
        String page = shadowOf((WebView) web.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/page/rule.html"));
    }
}
