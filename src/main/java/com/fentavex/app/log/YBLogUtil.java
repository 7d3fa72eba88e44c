/*
 * Thin wrappers over android.util.Log that do nothing while ConnectionLog.LOG_SWITCH is false; i
 * and w always use the fixed tag YBLog, while d and e take the caller's tag.
 */
package com.fentavex.app.log;

import android.util.Log;

/**
 * Logging behind ConnectionLog.LOG_SWITCH; a null message is logged as "null".
 */
public class YBLogUtil {

    private static final String TAG = "YBLog";

    public static void i(String msg) {
        // The flag is read on every call, so changing it at run time affects the very next
        // message.
        if (ConnectionLog.LOG_SWITCH) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (ConnectionLog.LOG_SWITCH) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (ConnectionLog.LOG_SWITCH) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (ConnectionLog.LOG_SWITCH) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
