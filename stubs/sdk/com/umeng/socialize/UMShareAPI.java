// Stand-in for the Umeng share and sign-in SDK (a sign-in and share service, not rebuilt here).
// getPlatformInfo answers onComplete with the WeChat account a test has set through
// setWeChatAccount, and onError when none is set.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();
    private static Map<String, String> weChatAccount;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** The account that WeChat sign-in answers with; null makes it fail. */
    public static void setWeChatAccount(Map<String, String> account) {
        weChatAccount = account == null ? null : new HashMap<>(account);
    }

    /**
     * Signs in nowhere and answers synchronously, whereas the SDK gets the account from the
     * platform itself.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (platform == SHARE_MEDIA.WEIXIN && weChatAccount != null) {
            listener.onComplete(platform, 2, new HashMap<>(weChatAccount));
        } else {
            listener.onError(platform, 2, new IllegalStateException("no signed-in account"));
        }
    }

    /**
     * Does nothing here, though the SDK needs this call to deliver sign-in results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
