/*
 * Uploads a file through UploadImgUtil, building a new client from the activity on every call and
 * reporting through the callback.
 */
package com.elmedex.fentavex.http.request;

import android.app.Activity;

import com.elmedex.fentavex.util.UploadImgUtil;

import java.io.File;

public class UploadImgReq {

    public static void uploadFile(File file, Activity activity, UploadImgUtil.uploadCallBack callback) {
        UploadImgUtil.uploadFile(UploadImgUtil.initOSSServer(activity), file, callback);
    }
}
