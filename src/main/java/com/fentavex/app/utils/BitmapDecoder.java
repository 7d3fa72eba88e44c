/*
 * Decodes an image file at reduced size; it returns null when decoding runs out of memory, as well
 * as whenever BitmapFactory itself returns null.
 */
package com.fentavex.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

    public static Bitmap decodeSampled(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves width and height, giving a quarter of the pixels.
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
