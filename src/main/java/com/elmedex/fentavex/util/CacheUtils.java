package com.elmedex.fentavex.util;

import android.content.Context;

import com.fentavex.app.utils.FileUtils;

import java.io.File;

/**
 * The app's caches: the internal and the external cache folders.
 */
public class CacheUtils {

    /**
     * The size of the caches, and of the folder at extraPath when one is given.
     */
    public static String getCacheSize(Context context, String extraPath) throws Exception {
        long total = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        if (extraPath != null && !extraPath.isEmpty()) {
            total += size(new File(extraPath));
        }
        return FileUtils.formetFileSize(total);
    }

    public static void cleanApplicationData(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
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
                delete(child);
                child.delete();
            }
        }
    }
}
