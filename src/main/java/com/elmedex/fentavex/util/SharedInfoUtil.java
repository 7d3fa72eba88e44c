/*
 * Stores the app's string settings and login state in one private SharedPreferences file, under
 * the key constants declared here. setSharedInfo writes one value and getSharedInfo reads it.
 * clearSharedInfo wipes every key at once.
 */
package com.elmedex.fentavex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存状态信息工具类
 */
public class SharedInfoUtil {
    //SharedPreferences-key-常量
    private static final String SHARED_INFO_NAME = "elmedex_info";
    //=====================================================
    //上一次登录手机号
    public static final String SHARED_PHONE_INFO = "shared_phone_info";

    //用户id
    public static final String SHARED_USER_ID = "shared_user_id";

    //用户昵称
    public static final String USER_NICK = "user_nick";
    //用户头像
    public static final String USER_HEAD = "user_head";

    //用户登录token
    public static final String SHARED_TOKEN = "shared_token";

    //首页底部推荐规则说明
    public static final String LY_FOOTER_BANNER = "ly_footer_banner";

    //直播间规则说明
    public static final String LY_RULE_URL = "ly_rule_url";

    //"保利威视appKey"
    public static final String LY_POILV_APPKEY = "ly_poilv_appKey";

    //根据当前手机号对应的客户头像对应图片
    public static final String LY_DEFAULT_CUSTOMER_IMAGE = "ly_default_customer_image";

    //系统 我的服务咨询电话
    public static final String LY_PHONE = "ly_phone";
    public static final String PHPSESSID = "phpsessid";

    //是否自动播放
    public static final String SHARED_SETTING_AUTOPLAY = "shared_setting_autoplay";
    //通知栏高度
    public static final String SHARED_NOTIFICATIONBAR_HEIGHT = "shared_notificationbar_height";

    public static final String PAY_CHANNELS = "pay_channels";

    public static final String SHARED_SECRETKEY = "shared_secretkey";

    //用户信息
    public static final String USERINFO_JSON = "userinfo_json";

    /**
     * Key strings are what is persisted, so changing any value here, including this upper-case
     * one, leaves earlier saved data under the old key.
     */
    public static final String SHARED_LAST_VERSION = "SHARED_LAST_VERSION";


    /**
     * All reads and writes use the private file "elmedex_info". commit() writes synchronously on
     * the calling thread, and its result is not checked.
     */
    public static void setSharedInfo(Context context, String key, String values) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_INFO_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, values);
        editor.commit();
    }

    public static String getSharedInfo(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_INFO_NAME, Context.MODE_PRIVATE);
        // A missing key returns an empty string, so callers test with isEmpty instead of checking
        // for null.
        return sp.getString(key, "");
    }

    public static void clearSharedInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_INFO_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear() removes every key in the file. Besides the token and user id, it drops settings
        // such as autoplay and the last version.
        editor.clear();
        editor.commit();

    }

}
