/*
 * One shared instance becomes the default uncaught-exception handler through init and then sees
 * every crash first.
 */
package com.fentavex.app.exception;

import com.fentavex.app.common.AppConfig;
import com.fentavex.app.log.YBLogUtil;

/**
 * Logs an uncaught exception, counts null-pointer crashes, and hands it on to the handler
 * that was installed before.
 */
public class BaseUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final BaseUncaughtExceptionHandler instance = new BaseUncaughtExceptionHandler();

    private Thread.UncaughtExceptionHandler previous;

    public static BaseUncaughtExceptionHandler getInstance() {
        return instance;
    }

    public void init() {
        // A second call to init leaves previous unchanged; otherwise previous would become this
        // handler and uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex instanceof NullPointerException) {
            AppConfig.NULL_EXCEPTION_TIMES++;
        }
        YBLogUtil.e("crash", thread.getName() + ": " + ex);
        // Without a previous handler the exception stops here after logging.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
