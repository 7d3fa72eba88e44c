/*
 * Sends an image file to the server and reduces the reply to an address or a failure for the
 * caller's uploadCallBack.
 */
package com.elmedex.fentavex.util;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmedex.fentavex.http.request.CommonRequest;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Uploads an image through CommonRequest.upLoadImg to the upload endpoint; the reply's
 * data.ly_url is the image's address.
 */
public class UploadImgUtil {

    public interface uploadCallBack {
        void onSuccess(String url);

        void onFailure();
    }

    /**
     * The endpoint that takes the upload.
     */
    public static String initOSSServer(Activity activity) {
        return URLConstant.UPLOAD_IMG;
    }

    /**
     * Calls back on okhttp's thread.
     */
    public static void uploadFile(String server, File file, final uploadCallBack callBack) {
        CommonRequest.upLoadImg(server, file, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any network failure, a cancelled call included, reports onFailure with no
                // detail.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not looked at; only the body decides. A body that is no JSON
                // object or lacks data is logged or leaves url null, and then counts as onFailure,
                // as an empty ly_url does.
                String url = null;
                try {
                    JSONObject data = JSON.parseObject(response.body().string()).getJSONObject("data");
                    url = data == null ? null : data.getString("ly_url");
                } catch (RuntimeException e) {
                    LogUtils.e("upload", e.toString());
                }
                if (url == null || url.isEmpty()) {
                    callBack.onFailure();
                } else {
                    callBack.onSuccess(url);
                }
            }
        });
    }
}
