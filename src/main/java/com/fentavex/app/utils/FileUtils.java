/*
 * Formats byte counts in binary units and resolves the app's temporary cache directory.
 */
package com.fentavex.app.utils;

import android.content.Context;

import com.fentavex.app.common.FileUtil;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    public static String formetFileSize(long bytes) {
        // Two decimals per unit: 1023 gives "1023B" and 1536 gives "1.50KB"; anything from 1024 GB
        // up stays in GB.
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }

    public static File getTempCache(Context context) {
        return FileUtil.getDirector(FileUtil.Dir.TMP, context);
    }
}
