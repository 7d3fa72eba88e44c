/*
 * Writes a shrunk, upright copy of an image file into an external-storage folder chosen by
 * StorageType. The file is sample-decoded, turned by its EXIF orientation and scaled so its pixel
 * count fits 720 x 720, then compressed to the target file. The callers get the written File, or
 * null when the folder can't be created or any step fails. If building the rotated or scaled
 * bitmap runs out of memory, the sampled bitmap is written as is.
 */
package com.fentavex.app.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.fentavex.app.log.YBLogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

/**
 * Uses the IMAGE_PATH folder.
 */
public static File getScaledImageFile(File imageFile, String saveFileName) {
    return getScaledImageFile(imageFile, saveFileName, StorageUtil.StorageType.IMAGE_PATH);
}

    /**
     * Always writes JPEG at quality 60.
     */
    public static File getScaledImageFile(File imageFile, String saveFileName, StorageUtil.StorageType storageType) {
        imageFile.getPath();
        File newFile = null;
        File thumbFile = StorageUtil.getImgFile(saveFileName, storageType);
        if (thumbFile == null) {
            return null;
        }
        YBLogUtil.d("tag", thumbFile.getAbsolutePath());
        if (scaleImage(imageFile, thumbFile, 720, Bitmap.CompressFormat.JPEG, 60)) {
            newFile = thumbFile;
        }
        return newFile;
    }


    /**
     * Same as above, but the caller picks the compression format and quality is 75.
     */
    public static File getScaledImageFile(File imageFile, String saveFileName, StorageUtil.StorageType storageType, Bitmap.CompressFormat type) {

        File newFile = null;
        File thumbFile = StorageUtil.getImgFile(saveFileName, storageType);
        if (thumbFile == null) {
            return null;
        }
        YBLogUtil.d("tag", thumbFile.getAbsolutePath());
        if (scaleImage(imageFile, thumbFile, 720, type, 75)) {
            newFile = thumbFile;
        }
        return newFile;
    }

    private static boolean scaleImage(File srcFile, File dstFile, int dstMaxWH, Bitmap.CompressFormat compressedFormat, int quality) {
        boolean result = false;

        try {
            // The pixel budget passed is 720 * 720 = 518,400.
            int sampleSize = SampleSizeUtil.calculateSampleSize(srcFile.getAbsolutePath(), dstMaxWH * dstMaxWH);
            Bitmap srcBitmap = BitmapDecoder.decodeSampled(srcFile.getPath(), sampleSize);
            if (srcBitmap == null) {
                return false;
            }

            // Files without an orientation tag count as normal, which maps to 0 degrees.
            int rotateInt = new ExifInterface(srcFile.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            final float rotate = getImageRotate(rotateInt);
            // 缩放比例，使像素总数不超过 dstMaxWH * dstMaxWH
            float scale = (float) Math.sqrt((float) (dstMaxWH * dstMaxWH)
                    / (srcBitmap.getWidth() * srcBitmap.getHeight()));
            YBLogUtil.d("tag", "rotateInt" + rotateInt + "  " + rotate + "scale" + scale);
            Bitmap finalBitmap = srcBitmap;
            try {
                // A new bitmap is built only to rotate or to shrink. A scale of 1 or more is never
                // applied, so small images are never enlarged.
                if (rotate != 0 || scale < 1) {
                    Matrix matrix = new Matrix();
                    // Rotation comes first, then a uniform scale. Example: a 1440x1080 decode has
                    // 1,555,200 pixels, scale = sqrt(518,400 / 1,555,200) ≈ 0.577, giving about
                    // 831x623 before rotation.
                    if (rotate != 0) matrix.preRotate(rotate);
                    if (scale < 1)
                        matrix.postScale(scale, scale);
                    finalBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
                }
            } catch (OutOfMemoryError e) {
                // Out-of-memory fallback: writes the sampled bitmap without rotation or scaling
                // and still reports success.
                BufferedOutputStream bao = new BufferedOutputStream(new FileOutputStream(dstFile));
                try {
                    srcBitmap.compress(compressedFormat, quality, bao);
                    bao.flush();
                } finally {
                    bao.close();
                }
                result = true;
                if (!srcBitmap.isRecycled()) {
                    srcBitmap.recycle();
                }
                return result;
            }

            BufferedOutputStream bao = new BufferedOutputStream(new FileOutputStream(dstFile));
            try {
                finalBitmap.compress(compressedFormat, quality, bao);
                bao.flush();
            } finally {
                bao.close();
            }
            result = true;

            // When no transform ran, finalBitmap is srcBitmap. The isRecycled check on finalBitmap
            // then skips a second recycle of the same object.
            if (!srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
            if (!finalBitmap.isRecycled()) {
                finalBitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            // Any error or exception here is logged, and result is returned as false.
            e.printStackTrace();
            YBLogUtil.e("tag", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            YBLogUtil.d("tag", e.getMessage());
        }
        return result;
    }


    /**
     * Maps EXIF orientation codes 6, 3 and 8 to clockwise degrees 90, 180 and 270. Every other
     * code, including the mirrored ones, gives 0.
     */
    public static float getImageRotate(int orientation) {
        float rotate;
        switch (orientation) {
            case 6:
                rotate = 90;
                break;
            case 3:
                rotate = 180f;
                break;
            case 8:
                rotate = 270;
                break;
            default:
                rotate = 0;
        }
        return rotate;
    }


}
