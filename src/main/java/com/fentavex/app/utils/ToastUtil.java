/*
 * Shows short text messages in one shared Toast with a custom layout, placed 70dp above the bottom
 * of the screen. Every showMessage call, from any thread, is posted to a main-looper handler and
 * built under a lock. Reusing the one Toast object means a new message replaces the one on screen.
 * showCenterToast stands apart and makes its own Toast.
 */
package com.fentavex.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavex.app.R;
import com.fentavex.app.common.AppConfig;
import com.fentavex.app.log.YBLogUtil;

public class ToastUtil {
    /**
     * Bound to the main looper, so toasts can be requested from any thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Toast 对象
     */
    private static Toast toast = null;
    /**
     * 同步锁
     */
    private static Object synObj = new Object();

    /**
     * 显示时间较短的提示
     *
     * @param msg
     */
    public static void showMessage(final String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示
     *
     * @param msg
     * @param isShort true 为短时显示，false 为长时显示
     */
    public static void showMessage(final String msg, final boolean isShort) {
        showMessage(msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    /**
     * 显示提示
     *
     * @param msg
     */
    public static void showMessage(final int msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示
     *
     * @param msg
     * @param len
     */
    public static void showMessage(final CharSequence msg, final int len) {
        // A null or empty String message is logged and dropped, and nothing is shown.
        if (msg == null || msg.equals("")) {
            YBLogUtil.w("[ToastUtil] response message is null.");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    initToast(msg.toString(), len);
                }
            }
        });
    }

    /**
     * 始终只有最后一条信息
     *
     * @param msg
     * @param len
     */
    public static void showMessage(final int msg, final int len) {
        // The string resource is looked up on the main thread when the post runs. There is no
        // empty check on this path.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    initToast(AppConfig.application.getString(msg), len);
                }
            }
        });
    }

    /**
     * Must run on the main thread, since it inflates views and shows the Toast. A fresh layout is
     * inflated on every call and swapped into the shared Toast. Alpha 210 of 255 leaves the
     * background slightly see-through, and the minimum width of the text matches the screen width.
     */
    public static void initToast(String msg, int len) {
        LayoutInflater inflate = LayoutInflater.from(AppConfig.application);
        View toastRoot = inflate.inflate(R.layout.toast_layout, null);
        toastRoot.getBackground().setAlpha(210);
        TextView tv = (TextView) toastRoot.findViewById(R.id.TextViewInfo);
        DisplayMetrics dm = AppConfig.application.getResources().getDisplayMetrics();
        tv.setMinimumWidth(dm.widthPixels);
        // The Toast is made only once. Later calls reuse it and change just its view, duration and
        // gravity.
        if (toast == null) {
            toast = Toast.makeText(AppConfig.application.getApplicationContext(), msg, len);
        }
        tv.setText(msg);
        toast.setDuration(len);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dpToPx(AppConfig.application, 70));
        toast.show();
    }

    /**
     * 隐藏消息提示
     */
    public static void cancelToast() {
        // Cancels only the shared Toast. Toasts from showCenterToast are not affected.
        if (toast != null) {
            toast.cancel();
        }
    }

    /***
     * 在中间显示toast
     */
    public static void showCenterToast(Context context, String msg) {
        // A separate local Toast, always long, centred and using the system layout, with the
        // caller's context.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
