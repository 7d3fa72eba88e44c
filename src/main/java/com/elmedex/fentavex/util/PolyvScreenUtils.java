/*
 * Switches a player activity between landscape and portrait and between full screen and a visible
 * status bar, and answers which orientation is current. setLandscape and setPortrait fix the
 * orientation, which also keeps the sensor from turning the screen. hideStatusBar and
 * reSetStatusBar add and clear the window's full-screen flag.
 */
package com.elmedex.fentavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen orientation and status bar of the player screens. The orientation is read from what the
 * activity last asked for, so it agrees with setLandscape and setPortrait before the screen turns.
 */
public class PolyvScreenUtils {

    public static boolean isLandscape(Context context) {
        if (context instanceof Activity) {
            // Only the two fixed requests decide the answer. Any other request, such as
            // unspecified or sensor, falls through to the current configuration, and so does a
            // Context that is no Activity.
            int requested = ((Activity) context).getRequestedOrientation();
            if (requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return true;
            }
            if (requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                return false;
            }
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return !isLandscape(context);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void reSetStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The screen's width and height in landscape: the longer side first.
     */
    public static int[] getNormalWH(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For a 1080 by 1920 portrait screen this returns {1920, 1080}, the same as when the
        // screen has already turned.
        return new int[]{Math.max(metrics.widthPixels, metrics.heightPixels), Math.min(metrics.widthPixels, metrics.heightPixels)};
    }
}
