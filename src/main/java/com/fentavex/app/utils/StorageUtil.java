/*
 * Builds File paths under the external storage root by appending a StorageType folder, and creates
 * the parent folders on demand. Returns null when that fails. The prefix and suffix constants are
 * plain name parts for callers.
 */
package com.fentavex.app.utils;

import android.os.Environment;

import com.fentavex.app.log.YBLogUtil;

import java.io.File;

public class StorageUtil {

    public enum StorageType {
        IMAGE_PATH("/120yibao/image/120yibao"), IMAGE_CACHE("/120yibao/image/cache");

        private String path;

        StorageType(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public interface ImagePreffix {
        String SAVE = "ybs_";
        String CAMERA = "yb_";
    }

    public interface ImageSuffix {
        String JPG = ".jpg";
        String PNG = ".png";
    }

    public static File getImgFile(String fileName, StorageType storageType) {
        File file = null;
        // Example: IMAGE_CACHE gives the storage root plus "/120yibao/image/cache", with fileName
        // inside it.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + storageType.getPath();
        file = new File(path, fileName);
        // Only the parent folders are created. The file itself is left for the caller to write.
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                YBLogUtil.e("tag", "SD卡不存在");
                return null;
            }
        }
        return file;
    }
}
