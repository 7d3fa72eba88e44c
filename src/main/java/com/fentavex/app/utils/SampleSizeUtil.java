/*
 * Picks a power-of-two decode scale for an image file from its dimensions alone, matching the
 * sample size that BitmapDecoder.decodeSampled takes.
 */
package com.fentavex.app.utils;

import android.graphics.BitmapFactory;

public class SampleSizeUtil {

    /**
     * The power-of-two inSampleSize that brings the image's width times height to maxPixels or less.
     */
    public static int calculateSampleSize(String path, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until the scaled pixel count fits. For 4000x3000 with maxPixels 1000000, size 2
        // gives 3000000 and size 4 gives 750000, so the result is 4. The long cast keeps the
        // product from overflowing int.
        while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
