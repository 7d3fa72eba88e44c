/*
 * Application class that stores itself in AppConfig.application, installs
 * BaseUncaughtExceptionHandler only when ConnectionLog.LOG_SWITCH is set, and resets
 * NULL_EXCEPTION_TIMES to zero.
 */
package com.fentavex.app.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.fentavex.app.common.AppConfig;
import com.fentavex.app.exception.BaseUncaughtExceptionHandler;
import com.fentavex.app.log.ConnectionLog;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.application = this;
        if(ConnectionLog.LOG_SWITCH){
            BaseUncaughtExceptionHandler.getInstance().init();
        }
        AppConfig.NULL_EXCEPTION_TIMES = 0;// app初始化是清空bug时的一个标记
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by then.
        MultiDex.install(base);
    }
}
