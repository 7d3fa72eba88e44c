/*
 * Routes navigation from an Activity to the play, web, channel list, login or main screens.
 * gotoPageByType picks a screen from a numeric type. jump4Scheme reads the authority and query
 * parameters of a link. jump2MainOrLogin chooses by whether a login token is stored. Each can
 * finish the calling Activity afterwards when isFinish is true.
 */
package com.elmedex.fentavex.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.ui.MainActivity;
import com.elmedex.fentavex.ui.WebViewActivity;
import com.elmedex.fentavex.ui.login.LoginActivity;
import com.elmedex.fentavex.ui.main.MainDetailActivity;
import com.elmedex.fentavex.ui.play.PlayActivity;

public class PageJumpUtils {
    private static final String SCHEME_FLAG_LIVE = "live";
    private static final String SCHEME_FLAG_CHANNELLIST = "channelList";

    //根据type类型进行跳转
    public static void gotoPageByType(Activity activity, int type, String link, boolean isFinish) {
        // Types 1 to 3 all open PlayActivity with link as the channel id, and type 4 opens a web
        // page. Any other type starts nothing, but the Activity is still finished when isFinish is
        // set.
        switch (type) {
            case 1:
            case 2:
            case 3:
                activity.startActivity(
                        new Intent(activity, PlayActivity.class)
                                .putExtra("intent_channel_id", link));
                break;

            case 4:
                //web
                String id = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.SHARED_USER_ID);
                String finalUrl = link;
                // The stored user id is appended as customerID, with & if the link already has a
                // query and ? otherwise. With id 7, page?a=1 becomes page?a=1&customerID=7 and
                // page becomes page?customerID=7. An empty id leaves the link as it is.
                if (!TextUtils.isEmpty(id)) {
                    if (!TextUtils.isEmpty(link) && link.contains("?")) {
                        finalUrl = link + "&customerID=" + id;
                    } else {
                        finalUrl = link + "?customerID=" + id;
                    }
                }
                activity.startActivity(
                        new Intent(activity, WebViewActivity.class)
                                .putExtra("intent_webview_url", finalUrl));
                break;

            default:
                break;
        }

        if (isFinish) {
            activity.finish();
        }
    }

    //通过url跳转
    public static void jump4Scheme(Activity context, boolean isFinish, String link) {
        Uri uri = Uri.parse(link);
        try {
            String domain = uri.getAuthority();
            Intent intent;
            if (TextUtils.equals(SCHEME_FLAG_CHANNELLIST, domain)) {
                // parseInt throws on a missing or non-numeric class parameter. The catch below
                // swallows that, so nothing starts and the Activity is not finished.
                int classId = Integer.parseInt(uri.getQueryParameter("class"));
                String name = uri.getQueryParameter("title");
                intent = new Intent(context, MainDetailActivity.class);
                intent.putExtra("channel_class_id ", classId);
                intent.putExtra("channel_class_name", name);
                context.startActivity(intent);

            } else if (TextUtils.equals(SCHEME_FLAG_LIVE, domain)) {
                String channelId = uri.getQueryParameter("channel");
                intent = new Intent(context, PlayActivity.class);
                intent.putExtra("intent_channel_id", channelId);
                context.startActivity(intent);
            }
            //解释完毕关闭activity
            if (isFinish) {
                context.finish();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 根据是否登录判断跳转
     */
    public static void jump2MainOrLogin(Activity activity, boolean isFinish) {
        String usrInfo = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.SHARED_TOKEN);
        // A null or empty token opens login with the jump flag set; any stored token opens the
        // main screen.
        if (TextUtils.isEmpty(usrInfo)) {
            activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("intent_login_isjump", true));
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        if (isFinish) {
            activity.finish();
        }
    }

}
