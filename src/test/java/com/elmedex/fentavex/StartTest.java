/*
 * Drives the launch flow under Robolectric: the splash screen's permission result, then the guide
 * pager, then the hand-off to login or to the main screen. Each test builds a fresh activity with
 * setup(). State passes between screens only through the application's shared info, which the
 * guide fills from the server and in which a stored token decides where its last page leads. The
 * splash is expected to finish itself whether permission is granted, denied or the request is
 * interrupted.
 */
package com.elmedex.fentavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import com.elmedex.fentavex.ui.MainActivity;
import com.elmedex.fentavex.ui.SplashActivity;
import com.elmedex.fentavex.ui.index.IndexActivity;
import com.elmedex.fentavex.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void splashWithPermissionOpensGuideAndStoresBarHeight() {
        // Granted before setup, so the splash can go on at creation and the guide is the next
        // screen expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, IndexActivity.class);
        assertTrue(splash.isFinishing());
        assertFalse(FentavexApplication.getInstance().getSharedInfo("shared_notificationbar_height").isEmpty());
    }

    @Test
    public void splashDeniedToastsAndCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The denied result must end the screen with a toast, and the same request code is reused
        // for the interrupted case below.
        splash.onRequestPermissionsResult(109, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        assertEquals("拒绝权限将无法使用程序", lastToast());

        SplashActivity interrupted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Empty arrays are what Android delivers when a permission request is interrupted; the
        // splash must still close.
        interrupted.onRequestPermissionsResult(109, new String[0], new int[0]);
        assertTrue(interrupted.isFinishing());
        // Drains every started intent, so any number of them passes as long as none names a
        // component.
        for (Intent started; (started = shadowOf(interrupted).getNextStartedActivity()) != null; ) {
            assertNull("an interrupted request grants nothing", started.getComponent());
        }
    }

    @Test
    public void guideStoresConfigAndVersionThenLastPageOpensLoginOrMain() {
        IndexActivity guide = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The guide fetches its config asynchronously, so the shared info is waited on rather than
        // read right after setup.
        await(() -> !FentavexApplication.getInstance().getSharedInfo("ly_phone").isEmpty());
        assertEquals("4008001234", FentavexApplication.getInstance().getSharedInfo("ly_phone"));
        assertTrue(FentavexApplication.getInstance().getSharedInfo("ly_rule_url").endsWith("/page/rule.html"));
        assertEquals("2.0.0", FentavexApplication.getInstance().getSharedInfo("SHARED_LAST_VERSION"));

        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_index);
        // Child 3 is taken as the last guide page; with no token stored, clicking it is expected
        // to open login.
        pager.getChildAt(3).performClick();
        next(guide, LoginActivity.class);

        // With a token stored, the same last-page click on a new guide must open MainActivity
        // instead of login.
        FentavexApplication.getInstance().setSharedInfo("shared_token", "t");
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.vp_index)).getChildAt(3).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
