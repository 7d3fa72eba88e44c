/*
 * Holds the server addresses the app calls. Two base hosts, a static one and a non-static one, are
 * chosen through getBaseUrl, and each endpoint constant joins one of them with a versioned path
 * when the class is first loaded. isStatic lets a caller tell from a full address which of the two
 * hosts it goes to. The cookie constants are plain values for code elsewhere, and nothing in this
 * class reads them.
 */
package com.elmedex.fentavex.util;

import android.text.TextUtils;

public class URLConstant {

    private static final String DEBUG_BASE_URL_STATIC = "https://sapi-dev.demo-app.example/";
    private static final String RELEASE_BASE_URL_STATIC = "https://sapi.demo-app.example/";
    private static final String DEBUG_BASE_URL_NOSTATIC = "https://api-dev.demo-app.example/";
    private static final String RELEASE_BASE_URL_NOSTATIC = "https://api.demo-app.example/";
    public static final String COOKIE_URL_STATIC = "https://sapi.demo-app.example";
    public static final String COOKIE_URL_NOSTATIC = "https://api.demo-app.example/";
    public static final String COOKIE_HOST = "m.demo-app.example";
    public static final String DEBUG_COOKIE_NO_STATIC = "https://api-test.demo-app.example/";
    public static final String DEBUG_COOKIE_STATIC_HOST = "https://sapi-test.demo-app.example/";
    public static final String RELEASE_BASE_NOSTATIC = "https://api.demo-app.example/";
    public static final String RELEASE_BASE_STATIC = "https://sapi.demo-app.example/";
    public static final String RELEASE_COOKIE_NO_STATIC = "https://api.demo-app.example/";
    public static final String RELEASE_COOKIE_STATIC_HOST = "https://sapi.demo-app.example";

    /**
     * Returns one of the two release bases: true gives the sapi host and false the api host. Both
     * are compile-time constants, so the endpoint fields below can call this during static
     * initialization without ever seeing null.
     */
    public static final String getBaseUrl(boolean isStatic) {
        return isStatic ? RELEASE_BASE_URL_STATIC : RELEASE_BASE_URL_NOSTATIC;
    }

    /**
     * True only for a non-empty address that begins with the static base, trailing slash included.
     * PLAYBACK_DETAIL + "12" gives true and SEND_CODE gives false. A null or empty address gives
     * false without reaching startsWith.
     */
    public static boolean isStatic(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(getBaseUrl(true));
    }

    /**
     * Each endpoint is built once at class load, so the host it uses is fixed for the life of the
     * process. The boolean decides the host: true sends the call to the static host, false to the
     * api host.
     */
    public static final String SEND_CODE = getBaseUrl(false) + "1/helper/captcha";// 发送验证码
    public static final String MAIN_BANNER = getBaseUrl(true) + "1/channel/get_channels_index";// 获取主页banner
    public static final String PURCHASE_LIST = getBaseUrl(false) + "1/channel/get_channels_bought_list";// 购买列表
    public static final String LOGIN_PHONE = getBaseUrl(false) + "1/customer/login";// 手机登录
    /**
     * Ends with a slash, as do several others below. The caller appends the rest of the path
     * directly, so the slash must stay or the segments would run together.
     */
    public static final String GET_CONSUMPTION_LIST = getBaseUrl(false) + "1/order/get_paid_order/";// 交易记录
    public static final String GET_CONFIG_LIST = getBaseUrl(false) + "1/config/index.html";// 获取首页配置列表
    public static final String GET_COMSUPTION_LIST = getBaseUrl(false) + "1/wallet/wallet_detail_list";//获取消费记录
    public static final String GET_WALLET_INFO = getBaseUrl(false) + "1/wallet/get_wallet"; //获取钱包信息
    public static final String GET_MINE_INFO = getBaseUrl(false) + "1/customer/index";//获取个人中心信息
    public static final String CHG_USERINFO = getBaseUrl(false) + "1/customer/update_profile";//修改个人信息
    public static final String SIGNUP_DETAIL = getBaseUrl(true) + "1/theme/detail/";//报名详情
    public static final String PLAYBACK_COMMENT_LIST = getBaseUrl(true) + "1/course/get_reviews/";//课程评论
    public static final String PLAYBACK_DETAIL = getBaseUrl(true) + "1/course/detail/";//回放详情
    public static final String PLAYBACK_COMMENT_ADD = getBaseUrl(false) + "1/customer/add_review";//评论课程
    public static final String GET_PAY_CHANNEL = getBaseUrl(false) + "1/payment/get_payment_module";//获取支付列表
    public static final String CREATE_ORDER_NUM = getBaseUrl(false) + "1/order/generate_order";//创建订单
    public static final String CHECK_CHARGE_STATUS = getBaseUrl(false) + "1/payment/check_payment";//查询充值状态
    public static final String GET_ALIPAY_INFO = getBaseUrl(false) + "1/payment/alipay_app_pay";//获取支付宝订单信息
    public static final String GET_WEICHAT_PAY_INFO = getBaseUrl(false) + "1/payment/wechat_app_pay";//获取微信订单信息
    public static final String GET_MAIN_CHANNEL_DETAIL = getBaseUrl(true) + "1/channel/get_channels_by_class/";//这是其中一个分页的获取列表
    public static final String LOGOUT = getBaseUrl(false) + "1/customer/logout";//登出
    public static final String GET_ACCOUNT_SECURITY = getBaseUrl(false) + "1/customer/account_security";//获取账户安全设置
    public static final String WEICHAT_LOGIN = getBaseUrl(false) + "1/customer/wechat_login";//微信登录
    public static final String WEICHAT_BIND = getBaseUrl(false) + "1/customer/bind_wechat ";//绑定微信
    public static final String UPLOAD_IMG = getBaseUrl(false) + "1/helper/upload"; //上传图片文件
    public static final String URL_CHECK_PHONE_CODE = getBaseUrl(false) + "1/customer/check_mobile";//验证手机号与验证码
    public static final String URL_MUDU_LIVE_ADDRESS_TEST = getBaseUrl(true) + "1/channel/get_lives/";//获取直播地址
    public static final String URL_BIND_PHONE = getBaseUrl(false) + "1/customer/bind_mobile";//修改绑定
    public static final String URL_UNBIND_WEICHAT = getBaseUrl(false) + "1/customer/unbind_wechat";//解绑微信
    /**
     * Goes to the static host although it sits among account calls, so isStatic reports true for
     * it.
     */
    public static final String URL_GET_PRIVILEGE = getBaseUrl(true) + "1/whitelist/whitelist_special_right_list";//获取白名单 权限
    public static final String URL_UPDATE_MOBILE = getBaseUrl(false) + "1/customer/update_mobile ";//更换手机号
    /**
     * Unlike URL_MUDU_LIVE_ADDRESS_TEST above, this address has no trailing slash, so any further
     * segment must bring its own separator.
     */
    public static final String URL_GET_PLAYBACK_LIST = getBaseUrl(true) + "1/channel/get_live_movies";//获取回放列表
    public static final String URL_GET_PLAYINFO = getBaseUrl(true) + "1/channel/mudu_live_detail"; //获取点播视频信息
    public static final String URL_GET_MSG_HISTORY = getBaseUrl(true) + "1/chat/get_message_list/";//获取聊天记录
    public static final String URL_SEND_GIFT = getBaseUrl(false) + "1/order/buy_gift" ; //发送礼物
    public static final String URL_BUY_CHANNEL = getBaseUrl(false) + "1/order/buy_channel ";//购买频道
    public static final String URL_CREATE_GROUP = getBaseUrl(false) + "1/order/group_buy_activity_package";//创建拼团
    public static final String URL_JOIN_GROUP = getBaseUrl(false) + "1/order/group_buy_activity_package_join"; //参与拼团
    public static final String URL_BUY_PACKAGE = getBaseUrl(false) + "1/order/buy_ativity_package";//购买套餐
    public static final String URL_WALLET_RECHARGE = getBaseUrl(false) + "1/order/recharge_wallet";//充值
    public static final String URL_SEND_MSG_TO_SERVER = getBaseUrl(false) + "1/chat/add_message";//发送消息
}
