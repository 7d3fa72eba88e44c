/*
 * Measures and empties the internal and external cache folders. getCacheSize sums file lengths
 * through size and formats the total with FileUtils.formetFileSize. cleanApplicationData empties
 * both folders with delete.
 */
package com.elmedex.fentavex.util;

import android.content.Context;

import com.fentavex.app.utils.FileUtils;

import java.io.File;

/**
 * The app's caches: the internal and the external cache folders.
 */
public class CacheUtils {

    /**
     * The size of the app's caches. The caller passes "" as the second argument, which adds nothing.
     */
    public static String getCacheSize(Context context, String unused) throws Exception {
        return FileUtils.formetFileSize(size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void cleanApplicationData(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // A null folder, which getExternalCacheDir gives when external storage is unavailable,
        // counts as 0, and so does a missing one.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * Deletes what the folder holds and keeps the folder.
     */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a folder that still
                // holds files; a failed delete is ignored and leaves the item in place.
                delete(child);
                child.delete();
            }
        }
    }
}
