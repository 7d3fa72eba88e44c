/*
 * Builds one line describing the device: maker and model, then ";Android " and the release, then
 * ";" and the app's unique device id.
 */
package com.elmedex.fentavex.util;

import android.content.Context;
import android.os.Build;

import com.elmedex.fentavex.FentavexApplication;

public class PhoneInfoUtil {

    /**
     * The device's maker, model, Android version and id; it needs no permission.
     */
    public static String getPhoneInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE
                + ";" + FentavexApplication.getInstance().getUniqueDeviceId();
    }
}
