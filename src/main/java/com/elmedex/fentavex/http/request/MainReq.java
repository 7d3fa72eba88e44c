/*
 * Home-screen helpers that send GET requests through CommonRequest with the activity as tag and a
 * null request object.
 */
package com.elmedex.fentavex.http.request;

import android.app.Activity;

import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.util.URLConstant;

public class MainReq {


    /**
     * 获取首页banner
     */
    public static void getMainBanner(Activity activity, FentavexHttpListener httpListener) {
        String api = URLConstant.MAIN_BANNER;
        CommonRequest.sendGetRequest(api, activity, null, httpListener);
    }

    /**
     * 首页安卓系统信息配置
     */
    public static void getConfig(Activity activity,FentavexHttpListener httpListener){
        CommonRequest.sendGetRequest(URLConstant.GET_CONFIG_LIST, activity, null, httpListener);
    }


    public static void getChannelList(int channelId, int pageNum, int pageSize, Activity activity,FentavexHttpListener httpListener){
        // Example: channel 3, page 1 and size 10 append "3-1-10.html" to GET_MAIN_CHANNEL_DETAIL.
        CommonRequest.sendGetRequest(URLConstant.GET_MAIN_CHANNEL_DETAIL +
                channelId +
                "-" +
                pageNum +
                "-" +
                pageSize+".html",activity, null, httpListener);
    }

}
