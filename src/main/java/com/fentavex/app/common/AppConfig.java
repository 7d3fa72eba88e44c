/*
 * Global static state: the Application that NetStatusManagerUtils reads, and an exception counter.
 */
package com.fentavex.app.common;

import android.app.Application;

/**
 * app预配置
 * 
 */
public class AppConfig {

    public static Application application = null;
    
    /** 空指针异常次数 */
    public static int NULL_EXCEPTION_TIMES = 0;

}
