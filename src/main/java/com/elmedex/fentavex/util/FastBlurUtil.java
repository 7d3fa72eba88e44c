/*
 * Downloads and blurs images. GetUrlBitmap decodes the stream from a url and passes the bitmap to
 * blur. blur copies the pixels, runs boxPass along the rows into temp, then along the columns back
 * into pixels, and builds a new ARGB_8888 bitmap, leaving the source untouched.
 */
package com.elmedex.fentavex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FastBlurUtil {

    /**
     * Downloads the image and returns it blurred; for a worker thread.
     */
    public static Bitmap GetUrlBitmap(String url, int radius) throws IOException {
        Bitmap source;
        try (InputStream in = new URL(url).openStream()) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("not an image: " + url);
        }
        return blur(source, radius);
    }

    /**
     * A box blur of the given radius, run across the rows and then down the columns.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        boxPass(pixels, temp, w, h, radius, 1, w);
        // The second pass swaps width and height and swaps the steps, so the same code walks
        // columns: step w moves down one pixel and lineStep 1 moves right one column.
        boxPass(temp, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours along one direction: step walks along a line of
     * length len, lineStep moves to the next of the lines.
     */
    private static void boxPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges: with radius 1, pixel 0 averages pixels 0 and
                // 1, so n is 2, not 3. A negative radius leaves n at 0, and the division then
                // throws ArithmeticException.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
