/*
 * Holds the server addresses the app calls. Most are built by appending a path to BASE_URL, while
 * USER_RULE is a standalone page address. All are compile-time constants, so changing BASE_URL
 * moves every derived endpoint together.
 */
package com.elmedex.fentavex.util;

public class NewURLConstant {

    private static final String BASE_URL_DEBUG = "https://debug.example/";
    private static final String BASE_URL_RELEASE = "https://api.example/";

    /**
     * Every constant below except USER_RULE starts with this value. It ends with a slash, so the
     * appended paths begin without one.
     */
    private static final String BASE_URL = "https://api.example/";

    //短信验证码
    public static final String SEND_CODE = BASE_URL + "customer/sendVerifyCode";

    /**
     * Phone login endpoint. It sits next to SEND_CODE, which requests a verification code for a
     * phone number.
     */
    public static final String LOGIN_WITH_PHONE = BASE_URL + "customer/login";

    //绑定手机号
    public static final String BIND_PHONE = BASE_URL + "customer/bindMobile";

    //获取首页（分类列表）
    public static final String GET_CHANNEL_IS_INDEX = BASE_URL + "channel/getChannelsIndex";

    //通过分类获取栏目
    public static final String GET_CHANNEL_BY_CLASS = BASE_URL + "channel/getChannelsByClass ";

    //获取直播视频直播间
    public static final String GET_LIVE_MOVIES = BASE_URL + "channel/getLiveMovies";

    //聊天室聊天记录
    public static final String GET_MESSAGE_LIST = BASE_URL + "chat/getMessageList";

    //发送信息
    public static final String SEND_MSG_ACTION = BASE_URL + "channel/channelChat";

    //获取用户服务手册
    public static final String USER_RULE = "https://m.example/abt-agreement/index.html";

    //分享统计
    public static final String SHARE_ACTION = BASE_URL + "channel/channelShare";

    //购买频道
    public static final String BUY_CHANNEL = BASE_URL + "order/buyChannel";

    //赠送礼物
    public static final String SEND_GIFT = BASE_URL + "channel/sendGift";

    public static final String GET_MUDU_LIVE_DETAIL = BASE_URL + "channel/getMuduLiveDetail";

    //微信登录
    public static final String LOGIN_WITH_WEICHAT = BASE_URL + "customer/wechatAppLogin";

    //更换头像
    public static final String CHG_HEAD = BASE_URL + "customer/updateHeadImage";
    //更换昵称
    public static final String CHG_NICK = BASE_URL + "customer/updateNickName";

    //退出登录
    public static final String LOGOUT = BASE_URL + "customer/signOut";

}
