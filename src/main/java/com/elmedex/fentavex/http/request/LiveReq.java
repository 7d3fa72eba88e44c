/*
 * Wraps the live and playback endpoints as one-line calls into CommonRequest, passing the activity
 * as tag and the listener for parsing. The GET paths are built by appending ids and paging values
 * to URLConstant bases with a ".html" suffix. addPlaybackComment posts its fields as a map
 * instead.
 */
package com.elmedex.fentavex.http.request;

import android.app.Activity;

import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.util.URLConstant;

import java.util.HashMap;

public class LiveReq {

    /**
     * 获取报名信息
     */
    public static void getSignUpInfo(String roomid, Activity activity, FentavexHttpListener httpListener) {

        CommonRequest.sendGetRequest(URLConstant.SIGNUP_DETAIL + roomid + ".html", activity, null, httpListener);
    }

    public static void getPlayBackComment(String id, int pageIndex, int pagesize, Activity activity, FentavexHttpListener httpListener) {
        // Example: id 12, page 1 and size 20 append "12-1-20.html" to PLAYBACK_COMMENT_LIST.
        CommonRequest.sendGetRequest(URLConstant.PLAYBACK_COMMENT_LIST + id + "-" + pageIndex + "-" + pagesize + ".html", activity, null, httpListener);
    }

    public static void getPlaybackDetail(String course_id, Activity activity, FentavexHttpListener httpListener) {

        CommonRequest.sendGetRequest(URLConstant.PLAYBACK_DETAIL + course_id + ".html", activity, null, httpListener);
    }

    public static void addPlaybackComment(String course_id, String content, Activity activity, FentavexHttpListener httpListener) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("course_id", course_id);
        paramsMap.put("content", content);
        CommonRequest.sendPostRequest(URLConstant.PLAYBACK_COMMENT_ADD, activity, paramsMap, httpListener);
    }


    public static void getMuduLiveListTest(int pageNum, int pageSize,Activity activity, FentavexHttpListener httpListener) {

        // Uses the same dash-joined paging path as the comment list, but without an id.
        CommonRequest.sendGetRequest(URLConstant.URL_MUDU_LIVE_ADDRESS_TEST +
                pageNum + "-" + pageSize + ".html", activity, null, httpListener);
    }

}
