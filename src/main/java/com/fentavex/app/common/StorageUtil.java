/*
 * Chooses the app's cache folder, and falls back to internal storage whenever external storage is
 * not usable.
 */
package com.fentavex.app.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {

    public static File getCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }

    /**
     * The external cache folder when it is mounted and preferred, else the internal one.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can still return null when storage is mounted, so the null check is
        // kept.
        return dir != null ? dir : context.getCacheDir();
    }
}
