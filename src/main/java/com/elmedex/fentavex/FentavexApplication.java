/*
 * Process-wide application object. onCreate publishes the instance for static access. The
 * shared-info methods forward to SharedInfoUtil with this context, and setConfigInfo stores four
 * config values under their SharedInfoUtil keys. getUniqueDeviceId yields a stable device id.
 */
package com.elmedex.fentavex;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.fentavex.app.base.BaseApplication;
import com.elmedex.fentavex.util.SharedInfoUtil;

import java.util.UUID;

public class FentavexApplication extends BaseApplication {

    /**
     * Null until onCreate has run, so a caller reaching getInstance earlier gets null.
     */
    private static FentavexApplication instance;

    public static FentavexApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getSharedInfo(String key) {
        return SharedInfoUtil.getSharedInfo(this, key);
    }

    public void setSharedInfo(String key, String value) {
        SharedInfoUtil.setSharedInfo(this, key, value);
    }

    public void clearSharedInfo() {
        SharedInfoUtil.clearSharedInfo(this);
    }

    public void setConfigInfo(String defaultCustomerImage, String footerBanner, String phone, String ruleUrl) {
        setSharedInfo(SharedInfoUtil.LY_DEFAULT_CUSTOMER_IMAGE, defaultCustomerImage);
        setSharedInfo(SharedInfoUtil.LY_FOOTER_BANNER, footerBanner);
        setSharedInfo(SharedInfoUtil.LY_PHONE, phone);
        setSharedInfo(SharedInfoUtil.LY_RULE_URL, ruleUrl);
    }

    /**
     * The device's Android id, or else an id made once and kept apart from the shared info, so
     * that clearing the shared info keeps it.
     */
    public String getUniqueDeviceId() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = getSharedPreferences("elmedex_device", MODE_PRIVATE);
        id = sp.getString("device_id", "");
        // The default is the empty string, not null, so TextUtils.isEmpty covers both a missing
        // entry and a blank one.
        if (TextUtils.isEmpty(id)) {
            // A random UUID without its dashes is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is on disk before it is returned and the next
            // call finds the same one.
            sp.edit().putString("device_id", id).commit();
        }
        return id;
    }
}
