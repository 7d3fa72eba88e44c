/*
 * Forwards error and debug logs to YBLogUtil; the one-argument e uses the fixed tag below.
 */
package com.elmedex.fentavex.util;

import com.fentavex.app.log.YBLogUtil;

/**
 * The app's logger; it logs through the library's YBLogUtil.
 */
public class LogUtils {

    private static final String TAG = "fentavex";

    public static void e(String msg) {
        YBLogUtil.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        YBLogUtil.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        YBLogUtil.d(tag, msg);
    }
}
