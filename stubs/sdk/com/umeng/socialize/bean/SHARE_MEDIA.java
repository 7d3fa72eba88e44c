// Stand-in for the Umeng share and sign-in SDK (a sign-in and share service, not rebuilt here): its platforms.
package com.umeng.socialize.bean;

/**
 * Holds only five platforms, whereas the SDK's enum has many more.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
