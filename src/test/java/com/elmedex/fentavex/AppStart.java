/*
 * Walks the app screen by screen in one test. It starts the server replacement, builds the
 * launcher activity, and then, for up to ten screens, grants any permission the screen asked for,
 * lets the main looper and network threads run, records the screen, and builds whichever activity
 * that screen started. show prints every visible text found by collect's depth-first walk and
 * draws the window into a PNG file.
 */
package com.elmedex.fentavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmedex.fentavex.server.FentavexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the server replacement, the launcher intent, Allow on the
 * permission dialog, then each activity the app starts; each screen's texts are printed and its
 * picture saved under target/screens. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        FentavexServer server = new FentavexServer();
        System.setProperty("fentavex.server", server.start());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent's component names the first activity; asSubclass throws if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // The walk ends when a screen starts no activity, or after the tenth screen, so screens
        // that keep starting one another cannot loop forever.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Grants every permission in the last request and calls the activity's callback with
            // all of them granted, as if Allow were pressed.
            if (request != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // Fifty rounds of idling with 10 ms sleeps, about half a second, let network answers
            // from other threads reach the main looper before the screen is recorded.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            show(screen, activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are skipped, so only a started
            // activity class is followed.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        // A view that has not been laid out has zero size, and createBitmap rejects zero, so each
        // side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden texts
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
