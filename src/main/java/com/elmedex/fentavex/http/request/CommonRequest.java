/*
 * Builds and sends the app's HTTP requests. sendGetRequest and sendPostRequest turn a request
 * object into string params, add the signed defaults from addDefaultRequestParams, and pass the
 * listener to the HttpUtils builders. The upload methods instead build OkHttp multipart bodies and
 * enqueue them with a plain OkHttp Callback. GET requests and image uploads carry a Cookie header
 * made of the device id, the platform and the session cookie that FentavexHttpListener saved.
 */
package com.elmedex.fentavex.http.request;

import android.text.TextUtils;

import com.fentavex.app.http.HttpUtils;
import com.fentavex.app.http.builder.GetBuilder;
import com.fentavex.app.http.builder.PostStringBuilder;
import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.ConvertUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.util.HttpCommonUtil;
import com.elmedex.fentavex.util.SharedInfoUtil;
import com.elmedex.fentavex.util.URLConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CommonRequest {

    /**
     * All senders except sendMultipart pass their URL through here. When the system property
     * fentavex.server names a server (e.g. http://127.0.0.1:8080), the URL's scheme, host and
     * port are replaced by that server's; otherwise the URL is returned unchanged.
     */
    public static String getRequestUrl(String requestUrl){
        String server = System.getProperty("fentavex.server");
        HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        // When the server is blank or unparsable, the request URL is not parsed at all; when the
        // request URL itself is unparsable, it is also returned unchanged and untrimmed.
        HttpUrl url = target == null ? null : HttpUrl.parse(requestUrl.trim());
        if (url == null) {
            return requestUrl;
        }
        // Only the scheme, host and port change; the path and query stay. Example: with a server
        // on port 8080, a request URL on port 443 keeps its path but goes to the server's host on
        // port 8080.
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    public static <T extends ResponseBean> void sendGetRequest(String requestUrl, Object tag, Object mRequest, FentavexHttpListener mCallBack) {
        Map<String, String> params = new HashMap<>();
        // Params are the request object's fields as strings plus platform, frontTk and apiSign
        // from addDefaultRequestParams.
        params.putAll(addDefaultRequestParams(ConvertUtil.objectToHashMapValueString(mRequest),URLConstant.isStatic(requestUrl)));

        Map<String,String> header = new HashMap<>();
        // Example: device id abc and a saved session cookie S give the header
        // "device=abc;platform=android;S"; with no saved cookie, the header ends at
        // "platform=android".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("device=");
        stringBuilder.append(FentavexApplication.getInstance().getUniqueDeviceId()+";");
        stringBuilder.append("platform=");
        stringBuilder.append("android");

        String sessionid = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.PHPSESSID);
        if (!TextUtils.isEmpty(sessionid))
        {
            stringBuilder.append(";");
            stringBuilder.append(sessionid);
        }
        header.put("Cookie",stringBuilder.toString());

        ((GetBuilder) HttpUtils.get().setHeader(header).setUrl(getRequestUrl(requestUrl))
                .setTag(tag)).setParams(params).build().execute(mCallBack);
    }


    public static <T extends ResponseBean> void sendPostRequest(String requestUrl, Object tag, Object mRequest, FentavexHttpListener mCallBack) {
        Map<String, String> params = new HashMap<>();
        params.putAll(addDefaultRequestParams(ConvertUtil.objectToHashMapValueString(mRequest),URLConstant.isStatic(requestUrl)));

        // The header map stays empty, so unlike sendGetRequest this method adds no Cookie header.
        Map<String,String> header = new HashMap<>();
        ((PostStringBuilder) HttpUtils.postString().setHeader(header).setUrl(getRequestUrl(requestUrl))
                .setTag(tag)).setParams(params).build().execute(mCallBack);
    }

    public static void upLoadImg(String url, File imgFile, Callback mCallback) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("device=");
        stringBuilder.append(FentavexApplication.getInstance().getUniqueDeviceId()+";");
        stringBuilder.append("platform=");
        stringBuilder.append("android");

        String sessionid = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.PHPSESSID);
        if (!TextUtils.isEmpty(sessionid))
        {
            stringBuilder.append(";");
            stringBuilder.append(sessionid);
        }

        MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The part's field name and file name are both the file's own name, sent as image/jpeg; no
        // signed params are added to this upload.
        multipartBuilder.addFormDataPart(imgFile.getName(), imgFile.getName(),
                RequestBody.create(MEDIA_TYPE_JPEG, imgFile));
        // Passing true adds the type=images field before the body is built.
        RequestBody requestBody = getFormDataPart(multipartBuilder,true);

        Request request = new Request.Builder().addHeader("Cookie",stringBuilder.toString())
                .url(getRequestUrl(url))
                .post(requestBody)
                .build();

        HttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(mCallback);

    }

    public static void sendMultipart(String reqUrl, Map<String, String> paramsMap, String pic_key,
                                     File imgFile, Callback callback) {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        // The caller's map is changed in place: platform, frontTk when a token is stored, and
        // apiSign are added to it, and every entry goes out as a form field.
        paramsMap.putAll(addDefaultRequestParams(ConvertUtil.objectToHashMapValueString(paramsMap),false));
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (String key : paramsMap.keySet()) {
                multipartBodyBuilder.addFormDataPart(key, paramsMap.get(key));
            }
        }
        // The image goes under the caller's key as image/png, after the text fields.
        multipartBodyBuilder.addFormDataPart(pic_key, imgFile.getName(),
                RequestBody.create(MEDIA_TYPE_PNG, imgFile));
        RequestBody requestBody = multipartBodyBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(reqUrl);
        requestBuilder.post(requestBody);

        Request request = requestBuilder.build();
        HttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
    }


    public static void upLoadVoiceFile(String url, File imgFile, Callback mCallback){
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // The part is named "file" and has no media type; this request sends no Cookie header and
        // no signed params.
        multipartBuilder.addFormDataPart("file", imgFile.getName(), RequestBody.create(null, imgFile));
        RequestBody requestBody = getFormDataPart(multipartBuilder,true);

        Request request = new Request.Builder()
                .url(getRequestUrl(url))
                .post(requestBody)
                .build();

        HttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(mCallback);

    }

    /**
     * POST
     */
    public static RequestBody getFormDataPart(MultipartBody.Builder multipartBuilder,boolean isShowType) {

        // The type=images field must be added before build(), because the returned body contains
        // only the parts added up to that call.
        if (isShowType){
            multipartBuilder.addFormDataPart("type","images");
        }

            return multipartBuilder.build();

    }





    /**
     * Changes and returns the same map, or a new one when paras is null. Each key present,
     * platform included, is listed for signing in map order. frontTk is added and listed only when
     * a token is stored, and apiSign is added last without being signed itself. Example: the
     * fields course_id and content give the signed keys course_id, content and platform in HashMap
     * order, plus frontTk when the user is logged in.
     */
    private static Map<String, String> addDefaultRequestParams(Map<String, String> paras, boolean isStatic) {

        if (paras == null) {
            paras = new HashMap<>();
        }
        paras.put("platform","666");

        List<String> needSignParas = new ArrayList<String>();

        Set<Map.Entry<String, String>> entrys = paras.entrySet();
        Iterator<Map.Entry<String, String>> iter = entrys.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            needSignParas.add(entry.getKey() + "");
        }

        String frontTk =FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.SHARED_TOKEN);

        if (!TextUtils.isEmpty(frontTk)){
            paras.put("frontTk",frontTk);
            needSignParas.add("frontTk");
        }

        /* 对参数进行签名 */
        String sign = HttpCommonUtil.getSignInfo("YOUR_API_SIGN_KEY", needSignParas, paras);
        paras.put("apiSign", sign);

        return paras;
    }

}
