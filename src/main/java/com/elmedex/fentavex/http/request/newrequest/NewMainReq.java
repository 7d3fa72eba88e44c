/*
 * POST requests for the home page, sent through CommonRequest to hard-coded api.example channel
 * URLs. The index call sends no body, and the class call sends a class id with paging.
 */
package com.elmedex.fentavex.http.request.newrequest;

import android.app.Activity;

import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.CommonRequest;

import java.util.HashMap;

public class NewMainReq {
    /**
     * 主页
     * */
 public static void getMainClass(Activity activity, FentavexHttpListener callback){
        CommonRequest.sendPostRequest("https://api.example/channel/getChannelsIndex",activity, null,callback);
    }
    /**
     * 主页频道列表
     * */
    public static void getMainClassByClassId(int pagesize,int pageno, String channelClassId, Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelClassId", channelClassId);
        // The method takes pagesize before pageno, but the server keys are "page" and "pageSize".
        // Swapping the two int arguments would silently request the wrong page.
        params.put("page", String.valueOf(pageno));
        params.put("pageSize", String.valueOf(pagesize));
        CommonRequest.sendPostRequest("https://api.example/channel/getChannelsByClass ",activity, params,callback);
    }
}
