/*
 * Static helpers for the play screen that pack their arguments into a string map and pass it to
 * CommonRequest with a URLConstant endpoint, the activity and the callback. Results come back only
 * through the callback, since every method returns void. The playback list, room detail and chat
 * history calls go out as GET, and the gift, purchase, group and message calls go out as POST.
 * Most POST bodies carry a fixed follow_id of "0" and follow_type of "1". The gift order instead
 * takes follow_id from the caller. The short sendMsg2Server overload forwards to the long one with
 * the gift fields null, so no gift keys are sent.
 */
package com.elmedex.fentavex.http.request;

import android.app.Activity;
import android.text.TextUtils;

import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.util.URLConstant;

import java.util.HashMap;

public class PlayReq {

    /**
     * 回放列表
     */
    public static void getPlaybackList(String id, Activity activity, FentavexHttpListener callback) {
        // The id is the only query parameter, and it is placed in the map unchanged, so a null id
        // becomes a null map value.
        String url = URLConstant.URL_GET_PLAYBACK_LIST;
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);
        CommonRequest.sendGetRequest(url, activity,params, callback);
    }

    /**
     * 直播间详情
     */
    public static void getPlayInfo(String id,  Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // These follow values are fixed literals here rather than arguments, and they match the
        // defaults used by the purchase calls below.
        params.put("follow_id","0");
        params.put("follow_type","1");
        CommonRequest.sendGetRequest(URLConstant.URL_GET_PLAYINFO, activity, params, callback);
    }
    /**
     * 聊天历史记录
     */
    public static void getChatHistoryInfo(String chatroom_id,int page,int page_size, Activity activity, FentavexHttpListener callback) {
        // The parameters are encoded in the path instead of a map, which is why null is passed for
        // params. For example, chatroom "12", page 2 and page_size 20 produce URL_GET_MSG_HISTORY
        // + "12-2-20.html". A null chatroom_id would become the text "null".
        CommonRequest.sendGetRequest(URLConstant.URL_GET_MSG_HISTORY+chatroom_id+"-"+page+"-"+page_size+".html", activity, null, callback);
    }
    /**
     * 发送礼物订单
     */
    public static void createSendGiftOrder(int gift_id,int live_id, int follow_id,int gift_qty,Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gift_id", String.valueOf(gift_id));
        // The live id is sent under the server key in_channel_id, the same key that buyChannel
        // uses for the channel.
        params.put("in_channel_id", String.valueOf(live_id));
        params.put("follow_id", String.valueOf(follow_id));
        // gift_qty is sent as gift_num. An int of 3 becomes the string "3".
        params.put("gift_num", String.valueOf(gift_qty));
        // Only follow_type is fixed here, while follow_id comes from the caller.
        params.put("follow_type","1");
        CommonRequest.sendPostRequest(URLConstant.URL_SEND_GIFT, activity, params, callback);
    }

    /**
     * 购买频道
     */
    public static void buyChannel(String channelId, Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf on a String returns the same text. For a null reference it returns
        // "null", so the server receives that literal instead of a missing key.
        params.put("in_channel_id", String.valueOf(channelId));
        params.put("follow_id", "0");
        params.put("follow_type","1");
        CommonRequest.sendPostRequest(URLConstant.URL_BUY_CHANNEL, activity, params, callback);
    }
    /**
     * 创建拼团
     */
    public static void createGroup(String package_id, Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // package_id is the only caller value here. The follow fields are the same fixed pair as
        // in buyChannel.
        params.put("package_id", String.valueOf(package_id));
        params.put("follow_id", "0");
        params.put("follow_type","1");
        CommonRequest.sendPostRequest(URLConstant.URL_CREATE_GROUP, activity, params, callback);
    }
    /**
     * 拼团
     */
    public static void joinGroup(String package_id,String group_buy_id, Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // Joining needs both the package and the existing group_buy_id, while createGroup sends
        // only the package.
        params.put("package_id", String.valueOf(package_id));
        params.put("group_buy_id", String.valueOf(group_buy_id));
        params.put("follow_id", "0");
        params.put("follow_type","1");
        CommonRequest.sendPostRequest(URLConstant.URL_JOIN_GROUP, activity, params, callback);
    }
    /**
     * 购买套餐
     */
    public static void buyPackage(String activity_id,String package_id, Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // activity_id is a server parameter and is unrelated to the Android Activity argument.
        params.put("package_id", String.valueOf(package_id));
        params.put("activity_id", String.valueOf(activity_id));
        params.put("follow_id", "0");
        params.put("follow_type","1");
        CommonRequest.sendPostRequest(URLConstant.URL_BUY_PACKAGE, activity, params, callback);
    }
    /**
     * 互动入参
     */
    public static void sendMsg2Server(String action,String data, String from, String id,String ly_headimgurl,
                                      String ly_nick_name,String ly_time,String to, Activity activity, FentavexHttpListener callback) {
        // The three nulls fill ly_gift_img, ly_gift_name and ly_gift_qty. This makes the check in
        // the long overload false, so plain messages carry no gift keys.
        sendMsg2Server(  action, data, from, id,  null,  null,  null,  ly_headimgurl,
                 ly_nick_name, ly_time, to,  activity,  callback);
    }
    public static void sendMsg2Server(String action,String data, String from, String id,String ly_gift_img,String ly_gift_name,String ly_gift_qty,
            String ly_headimgurl,String ly_nick_name,String ly_time,String to, Activity activity, FentavexHttpListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("data", data);
        params.put("from", from);
        params.put("id", id);
        // Gift keys are added only when both image and name are non-empty. ly_gift_qty is then put
        // as given, even if it is null or empty.
        if(!TextUtils.isEmpty(ly_gift_img)&&!TextUtils.isEmpty(ly_gift_name)) {
            params.put("ly_gift_img", ly_gift_img);
            params.put("ly_gift_name", ly_gift_name);
            params.put("ly_gift_qty", ly_gift_qty);
        }
        // These fields are put regardless of value, so null arguments become null map values.
        params.put("ly_headimgurl", ly_headimgurl);
        params.put("ly_nick_name", ly_nick_name);
        params.put("ly_time", ly_time);
        params.put("to", to);
        CommonRequest.sendPostRequest(URLConstant.URL_SEND_MSG_TO_SERVER, activity, params, callback);
    }
}
