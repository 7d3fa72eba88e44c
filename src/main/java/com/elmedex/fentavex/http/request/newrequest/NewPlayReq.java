/*
 * POST requests for the live channel screen, sent through CommonRequest to hard-coded api.example
 * URLs with camelCase keys. It covers detail lookup, the paged video list, gifting, channel
 * purchase, the paged message list, and two action reports. Unlike PlayReq, the gift and purchase
 * calls take followId and followType from the caller instead of fixing them.
 */
package com.elmedex.fentavex.http.request.newrequest;

import android.app.Activity;

import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.CommonRequest;

import java.util.HashMap;

public class NewPlayReq {
    /**
     * 详情
     * */
    public  static void getLiveDetail(String id, Activity activity, FentavexHttpListener callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Only the channel id is sent. The callback receives the detail for that id.
        CommonRequest.sendPostRequest("https://api.example/channel/getMuduLiveDetail", activity, params,callback);
    }
    /**
     * 视频列表
     * */
    public  static void getLiveMovie(String id,int pageNo, Activity activity, FentavexHttpListener callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // pageNo is turned into a decimal string, so 1 is sent as "1".
        params.put("page", String.valueOf(pageNo));
        CommonRequest.sendPostRequest("https://api.example/channel/getLiveMovies", activity, params,callback);
    }
    /**
     * 送礼
     * */
    public  static void sendGift(String giftId,int giftNum,String channelId,String followId,String followType, Activity activity, FentavexHttpListener callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("giftId", giftId);
        // giftNum is the only numeric argument, converted with String.valueOf. The other fields
        // are put as passed, including nulls.
        params.put("giftNum", String.valueOf(giftNum));
        params.put("channelId", channelId);
        params.put("followId", followId);
        params.put("followType", followType);
        CommonRequest.sendPostRequest("https://api.example/channel/sendGift", activity, params,callback);
    }
    /**
     * 开通频道
     * */
    public  static void buyChannel(String id, String followId,String followType, Activity activity, FentavexHttpListener callback){
        HashMap<String, String> params = new HashMap<>();
        // The channel is sent under the key "id" here, not "channelId" as in sendGift.
        params.put("id", id);
        params.put("followId", followId);
        params.put("followType", followType);
        CommonRequest.sendPostRequest("https://api.example/order/buyChannel", activity, params,callback);
    }
    /**
     * 消息主列表
     * */
    public  static void getMessageList(String channelId, int page, Activity activity, FentavexHttpListener callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        // Paging here sends only a page number and no page size.
        params.put("page", String.valueOf(page));
        CommonRequest.sendPostRequest("https://api.example/chat/getMessageList", activity, params,callback);
    }
    /**
     * 聊天行为上报
     * */
    public  static void sendMsgAction(Activity activity, FentavexHttpListener callback){
        // The chat report sends no parameters, so it does not say which channel or message it
        // refers to.
        CommonRequest.sendPostRequest("https://api.example/channel/channelChat", activity, null,callback);
    }
    /**
     * 分享行为上报
     * */
    public  static void shareAction(String id,int shareType, Activity activity, FentavexHttpListener callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // shareType is sent as its decimal string, so 2 becomes "2".
        params.put("shareType", String.valueOf(shareType));
        CommonRequest.sendPostRequest("https://api.example/channel/channelShare", activity, params,callback);
    }
}
