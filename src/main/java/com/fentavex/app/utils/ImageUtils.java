package com.fentavex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentavex.app.log.YBLogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * description：图片工具类
 */

public class ImageUtils extends FileUtils {


    // 压缩上传图片文件
    public static final File getUploadFile(Context context, String localOldUrl, String newName) {
        File imageFile = new File(localOldUrl);
        // length() is 0 for a missing file, so a missing path is returned unchanged.
        long imageSize = imageFile.length();
        // 不超过4M则直接使用原图
        if (imageSize > 4 * 1024 * 1024) {
            // 超过4M则压缩到缓存目录
            YBLogUtil.w("imageFile size = "
                    + FileUtils.formetFileSize(imageSize));
            // The limit is 4,194,304 bytes. If there is no temp cache folder, or the compression
            // fails, the original file is kept.
            File tempCache = getTempCache(context);
            if (tempCache != null) {
                File newFile = new File(tempCache, newName);
                // Removes an earlier file of the same name before writing.
                if (newFile.exists()) {
                    newFile.delete();
                }
                if (compress(imageFile.getAbsolutePath(), newFile)) {
                    imageFile = newFile;
                }
                YBLogUtil.w("compress size = "
                        + FileUtils.formetFileSize(imageFile.length()));
            }
        }
        return imageFile;
    }

    /**
     * inSampleSize 2 halves each side, so 4000 x 3000 decodes as 2000 x 1500, then it is written
     * as JPEG at quality 60. Returns false for a file that doesn't decode, and on I/O or
     * out-of-memory errors.
     */
    public static final boolean compress(String imagePath, File descFile) {

        boolean flag = true;
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        try {


            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = 2; // 图片长宽方向缩小倍数
            op.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(imagePath, op); // 解码文件
            if (bitmap == null) {
                return false;
            }
            // 创建文件流
            fos = new FileOutputStream(descFile);
            // 将Bitmap压缩成JPEG编码，质量为60
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();

        } catch (FileNotFoundException e) {
            YBLogUtil.d("compress", e.toString());
            flag = false;
        } catch (IOException e) {
            flag = false;
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            YBLogUtil.e("oom", oom.toString());
            flag = false;
            System.gc();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }

            // The bitmap is always recycled, on success or failure, so only the written file
            // survives.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return flag;
    }
}
