/*
 * Loads images into views through Glide requests bound to the application context, plus helpers
 * for clearing Glide's caches and showing the size of an on-disk cache folder. The public load
 * overloads fill in a default placeholder and -1 sizes, then pass to private builders. Those
 * builders set the placeholder, source-only disk caching and a cross-fade, add an error drawable
 * and a size override only when the values are positive, then center-crop, optionally add a
 * rounded or circle transform, and load into the view. Cache sizing runs in an AsyncTask that
 * walks the folder and writes a formatted total into a TextView.
 */
package com.fentavex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fentavex.app.R;
import com.fentavex.app.common.AppConfig;
import com.fentavex.app.widget.GlideCircleTransform;
import com.fentavex.app.widget.GlideRoundTransform;

import java.io.File;
import java.util.Arrays;

/**
 * 图片加载工具
 */

public class ImageLoadUtil {

    /***
     * 指定控件，指定地址
     *
     * @param iv 控件
     */
    public static void loadIv(String stringPath, ImageView iv, int defaultIv) {
        // Passing -1 for both sizes makes the private loader skip override(), so the image is
        // sized to the view.
        loadIv(stringPath, iv, defaultIv, -1, -1);
    }

    /***
     * 指定控件，指定地址
     *
     * @param iv 控件
     */
    public static void loadIv(String stringPath, ImageView iv) {
        // The default drawable is positive, so it becomes both the placeholder and the error
        // image.
        loadIv(stringPath, iv, R.drawable.default_bitmap_background, -1, -1);
    }

    /**
     * The int radius widens to the float parameter of the private overload.
     */
    public static void loadIvWithRound(String stringPath, ImageView iv, int defaultIv, int pix) {
        loadIvWithRound(stringPath, iv, defaultIv, -1, -1, pix);
    }

    public static void loadIvWithRound(String stringPath, ImageView iv, float pix) {
        loadIvWithRound(stringPath, iv, R.drawable.default_bitmap_background, -1, -1, pix);
    }

    /***
     * 指定控件，指定地址,指定大小
     *
     * @param iv 控件
     */
    private static void loadIv(String stringPath, ImageView iv, int defaultIv, int height_dip, int widght_dip) {
        // placeholder() is always set, even for defaultIv 0. DiskCacheStrategy.SOURCE keeps only
        // the original downloaded data on disk, not the resized result.
        DrawableRequestBuilder<String> stringDrawableRequestBuilder = Glide.with(AppConfig.application)
                .load(stringPath)
                .placeholder(defaultIv)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade();
        // Resource IDs of 0 or below get no error drawable, so a failed load leaves whatever the
        // placeholder step showed.
        if (defaultIv > 0) {
            stringDrawableRequestBuilder.error(defaultIv);
        }
        // Both values must be positive. The (-1, -1) passed by the public overloads skips the
        // override.
        if (height_dip > 0 && widght_dip > 0) {
            stringDrawableRequestBuilder.override(height_dip, widght_dip);
        }
        // error() and override() above changed this same builder object, so their settings reach
        // this final request.
        stringDrawableRequestBuilder.centerCrop()
                .into(iv);


    }

    /***
     * 指定控件，指定地址,指定大小
     *
     * @param iv 控件
     */
    private static void loadIvWithRound(String stringPath, ImageView iv, int defaultIv, int with, int height, float pix) {
        DrawableRequestBuilder<String> stringDrawableRequestBuilder = Glide.with(AppConfig.application)
                .load(stringPath)
                .placeholder(defaultIv)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade();
        if (defaultIv > 0) {
            stringDrawableRequestBuilder.error(defaultIv);
        }
        if (with > 0 && height > 0) {
            stringDrawableRequestBuilder.override(with, height);
        }
        // Colour 0 is fully transparent, so no view background fills the corners cut away by the
        // round transform.
        iv.setBackgroundColor(0);
        stringDrawableRequestBuilder.centerCrop().transform(new GlideRoundTransform(AppConfig.application, pix))
                .into(iv);
    }

    /***
     * 指定控件，指定地址,指定大小
     *
     * @param iv 控件
     */
    public static void loadIvResWithRound(int res, ImageView iv, float pix) {
        // Loads a drawable resource ID with no placeholder or error image, so nothing shows until
        // it decodes.
        DrawableRequestBuilder<Integer> stringDrawableRequestBuilder = Glide.with(AppConfig.application)
                .load(res)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade();
        iv.setBackgroundColor(0);
        stringDrawableRequestBuilder.centerCrop().transform(new GlideRoundTransform(AppConfig.application, pix))
                .into(iv);
    }

    /**
     * Same chain as the rounded loader but without a size override, with GlideCircleTransform
     * cropping to a circle.
     */
    public static void loadCircle(String stringPath, ImageView iv, int defaultIv) {
        DrawableRequestBuilder<String> stringDrawableRequestBuilder = Glide.with(AppConfig.application)
                .load(stringPath)
                .placeholder(defaultIv)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade();
        if (defaultIv > 0) {
            stringDrawableRequestBuilder.error(defaultIv);
        }
        iv.setBackgroundColor(0);
        stringDrawableRequestBuilder.centerCrop().transform(new GlideCircleTransform(AppConfig.application))
                .into(iv);
    }

    public static void loadCircle(String stringPath, ImageView iv) {
        loadCircle(stringPath, iv, R.drawable.default_circle_background);
    }

    /**
     * A null context falls back to the application context, so the request is not tied to any
     * activity's lifecycle.
     */
    public static void LoadGifIv(Context context, int resourseId, ImageView gifiv) {
        Glide.with(context == null ? AppConfig.application : context).load(resourseId).asGif().into(gifiv);
    }

    public static void LoadGifIv(String url, ImageView gifiv) {
        Glide.with(AppConfig.application).load(url).asGif().into(gifiv);
    }

    /**
     * Decodes to a Bitmap and sets it as the view's background, not as an ImageView source, so any
     * View works. DiskCacheStrategy.ALL caches both the source and the transformed result.
     */
    public static void loadIvBitmap(String stringPath, final View v, final int defaultIv) {
        Glide.with(AppConfig.application)
                .load(stringPath)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultIv)
                .error(defaultIv)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        v.setBackgroundDrawable(new BitmapDrawable(resource));
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure the default drawable is set as the background directly, since
                        // the target does not draw errorDrawable itself.
                        super.onLoadFailed(e, errorDrawable);
                        v.setBackgroundResource(defaultIv);
                    }
                });
    }

    /**
     * Same bitmap request, but the caller's target decides what to do with the loaded or failed
     * image.
     */
    public static void loadIvBitmap(String stringPath, int defaultIv, SimpleTarget<Bitmap> simpleTarget) {
        Glide.with(AppConfig.application).load(stringPath)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultIv)
                .error(defaultIv)
                .into(simpleTarget);
    }

    /**
     * 清除缓存------------
     */
    public static void clearCache() {
        // Disk clearing may go to a background thread, while memory clearing runs only if this is
        // called on the main thread.
        clearImageDiskCache();
        clearImageMemoryCache();
    }

    public static void LoadIvSize(TextView tv) {
        GetDiskCacheSizeTask getDiskCacheSizeTask = new GetDiskCacheSizeTask(tv);
        // The folder scanned is the "image_manager_disk_cache" child of the app's internal cache
        // dir.
        getDiskCacheSizeTask.execute(new File(AppConfig.application.getCacheDir(), "image_manager_disk_cache"));
    }

    /**
     * Generic types: File inputs, Long progress values that are ignored, and a Long byte total.
     */
    static class GetDiskCacheSizeTask extends AsyncTask<File, Long, Long> {
        private final TextView resultView;

        public GetDiskCacheSizeTask(TextView resultView) {
            this.resultView = resultView;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the text shows while the sizes are
            // summed.
            resultView.setText("计算中..");
        }

        @Override
        protected void onProgressUpdate(Long... values) {

        }

        @Override
        protected Long doInBackground(File... params) {
            try {
                long totalSize = 0;
                // Each given folder is summed in turn, with the running total published before
                // each one.
                for (File cacheDir : params) {
                    publishProgress(totalSize);
                    totalSize += calculateSize(cacheDir);
                }
                return totalSize;
            } catch (RuntimeException e) {
                // Runs on a worker thread, so the UI updates are posted to the main looper instead
                // of touching the view here.
                final String message = String.format("获取错误失败 %s: %s", Arrays.toString(params), e);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        resultView.setText("获取失败");
                        ToastUtil.showMessage(message);
                    }
                });
            }
            // Reached only after the catch. 0L is handed to onPostExecute like a normal result.
            return 0L;
        }

        @Override
        protected void onPostExecute(Long result) {
            // Turns the byte count into a short readable size string in the view's locale.
            String resultString = Formatter.formatFileSize(resultView.getContext(), result);
            resultView.setText(resultString);
        }

        /**
         * Counts a plain file by its length and a folder by recursively summing its children.
         * Null, or a folder whose listing fails, counts as 0. Example: a folder holding files of
         * 100 and 200 bytes and a subfolder with a 50-byte file totals 350.
         */
        private static long calculateSize(File fileOrDirectory) {
            if (fileOrDirectory == null) return 0;
            if (!fileOrDirectory.isDirectory()) return fileOrDirectory.length();
            long result = 0;
            File[] children = fileOrDirectory.listFiles();
            if (children != null) for (File child : children)
                result += calculateSize(child);
            return result;
        }
    }

    /***
     * 清除图片磁盘缓存
     */
    public static void clearImageDiskCache() {
        try {
            // Glide's clearDiskCache must not run on the main thread, so on that thread it moves
            // to a new worker thread. On other threads it runs inline and blocks until done.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(AppConfig.application).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(AppConfig.application).clearDiskCache();
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers are never told whether clearing
            // worked.
            e.printStackTrace();
        }
    }

    /***
     * 清除图片内存缓存
     */
    public static void clearImageMemoryCache() {
        try {
            // Glide's clearMemory must run on the main thread. From any other thread this does
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(AppConfig.application).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
