/*
 * Builds and shows the share pop-up and maps a tapped row position to a share platform. The
 * adapter listener receives the tap, and its position is meant to go through
 * getPlatformByPosition.
 */
package com.elmedex.fentavex.util;

import android.app.Activity;
import android.view.View;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.ShareChannelBean;
import com.elmedex.fentavex.ui.adapter.ShareChannelAdapter;
import com.elmedex.fentavex.widget.SharePopWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    public static SharePopWindow showShareWindow(Activity context, View parentView, ShareChannelAdapter.onClickShareItemListener listener) {
        // The two rows sit at positions 0 and 1, which getPlatformByPosition maps to
        // SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE. Any reordering here must match that switch.
        List<ShareChannelBean> channelBeens = new ArrayList<>();
        channelBeens.add(new ShareChannelBean(R.mipmap.icon_share_weichat, "微信"));
        channelBeens.add(new ShareChannelBean(R.mipmap.icon_share_circle, "朋友圈"));

        SharePopWindow popWindow = new SharePopWindow(context, channelBeens, listener);
        popWindow.showWindow(parentView);
        return popWindow;

    }

    public static SHARE_MEDIA getPlatformByPosition(int position) {
        SHARE_MEDIA platform;
        // Positions 2 to 4 map to QQ, QZONE and SINA. Any other position, including negatives,
        // falls back to WEIXIN.
        switch (position) {
            case 0:
                platform = SHARE_MEDIA.WEIXIN;
                break;

            case 1:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;

            case 2:
                platform = SHARE_MEDIA.QQ;
                break;

            case 3:
                platform = SHARE_MEDIA.QZONE;
                break;

            case 4:
                platform = SHARE_MEDIA.SINA;
                break;

            default:
                platform = SHARE_MEDIA.WEIXIN;
                break;
        }

        return platform;
    }

}
