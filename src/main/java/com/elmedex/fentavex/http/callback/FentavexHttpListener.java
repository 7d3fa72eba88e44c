/*
 * Turns each HTTP reply into a response bean and sends it to subclass hooks. parseResponse runs
 * first: it reads the body, saves the first Set-Cookie value as the session, picks the bean class
 * from the subclass's type argument, and stores the HTTP code, raw text and URL on the bean.
 * onResponse then sends a non-null bean to onBusinessSuccess or to onFail, and onException turns a
 * transport error into a failure bean. Every failure passes through onFail, which sets a user
 * message, handles error code 40 and ends in onBusinessFail. In the non-null and exception paths,
 * onEnd follows to dismiss the activity's dialog and call onBusinessEnd.
 */
package com.elmedex.fentavex.http.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fentavex.app.exception.ExceptionUtils;
import com.fentavex.app.http.callback.BaseCallback;
import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.ui.login.LoginActivity;
import com.elmedex.fentavex.util.LogUtils;
import com.elmedex.fentavex.util.SharedInfoUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.Response;

/**
 * Base callback that parses every response into T, stores the session cookie, and routes results
 * to onBusinessSuccess or onFail. A subclass must fix T in its direct superclass, e.g. an
 * anonymous new FentavexHttpListener<FooBean>(act){}, or parsing falls back to ResponseBean.
 */
public abstract class FentavexHttpListener<T extends ResponseBean> extends BaseCallback<T> {

    /**
     * Compared with getCode(), not with getStatus() or getErrorCode(); only code 0 counts as
     * business success.
     */
    private static final int STATUS_SUCCESS = 0;

    /**
     * Held weakly so a pending request does not keep a finished activity alive. It stays null when
     * the constructor gets null, and then there is no login redirect, no dialog dismissal and no
     * onBusinessEnd.
     */
    private WeakReference<Activity> activityWeakReference;


    public FentavexHttpListener(Activity mActivity) {
        if (mActivity != null) {
            this.activityWeakReference = new WeakReference<>(mActivity);
        }
    }


    @Override
    public T parseResponse(Response response) throws Exception {
        T result = null;
        try {
            // The body can be read only once, so the raw text is kept here and later stored on the
            // bean with setResponse.
            String responseResult = response.body().string();
            // An empty "data" array is cut out of the text before parsing, so the bean never
            // receives "data" as an empty array.
            if(!TextUtils.isEmpty(responseResult) && responseResult.contains("\"data\":[]")){
                responseResult = responseResult.replace("\"data\":[]","");
            }
            LogUtils.e(response.request().url() + "http_api_result", responseResult);
            int httpCode = response.code();

            String typeClss = getClass().getGenericSuperclass() + "";
            // Only the first Set-Cookie value is kept, and it is stored whole as the session;
            // sendGetRequest and upLoadImg later append it to their Cookie header.
            List<String> cookies = response.headers().values("Set-Cookie");
            if (cookies != null && cookies.size() > 0) {
                String cookie = cookies.get(0);
                FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.PHPSESSID, cookie);
            }
            Class<T> classtype;
            // The string form of the generic superclass contains "<" only when the direct
            // superclass carries a type argument; without this check, the cast to
            // ParameterizedType below would fail.
            if (!typeClss.contains("<")){
                classtype = (Class<T>) ResponseBean.class;
            }else {
                classtype = (Class<T>) ((ParameterizedType) (getClass().getGenericSuperclass())).getActualTypeArguments()[0];
            }
            LogUtils.d("http_api_result", "targetClass:" + classtype);
            result = JSON.parseObject(responseResult, classtype);
            // If parsing yields null, this call throws; the catch below swallows it and null is
            // returned, which onResponse reports as a data error.
            LogUtils.d("http_api_解析",result.getStatus() + "");

            // onFail reads this HTTP code to choose its message, so it is set on every parsed
            // bean.
            result.setHttpCode(httpCode);
            result.setResponse(responseResult);
            result.setRequestUrl(response.request().url().toString());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.d("http_api_IOException e", e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("http_api_Exception e", e.toString());
        }

        return result;
    }

    @Override
    public void onResponse(T response) {

        // A null bean comes from a failed parse, so a generic error bean is built and reported
        // through onFail.
        if (response == null) {
            onFail(ExceptionUtils.getResponseDataErrorInfo(null));
            return;
        }
        int errorCode = response.getErrorCode();
        switch (errorCode){
            // Error code 40 goes to onFail whatever getCode() returns; onFail then clears the
            // shared info and opens the login screen.
            case 40:
                onFail(response);
                this.onEnd();
                break;
            default:

                // Example: errorCode 0 with code 0 calls onBusinessSuccess, while errorCode 0 with
                // code 1 calls onFail, which shows the server's message.
                if (response.getCode() == STATUS_SUCCESS){
                    onBusinessSuccess(response);
                }else{
                    onFail(response);
                }
                this.onEnd();
                break;
        }
    }

    @Override
    public void onException(Exception error, String url) {
        // The URL is copied onto the bean because no parsed response exists here to carry it.
        ResponseBean mResponseData = ExceptionUtils.getResponseDataErrorInfo(error);
        mResponseData.setRequestUrl(url);
        onFail(mResponseData);
        this.onEnd();
    }

    @Override
    public void onCallbackBefore() {

    }

    public abstract void onBusinessSuccess(T responseData);

    /**
     * Default failure hook, which subclasses may override. It shows getMessage() when that is
     * non-empty, and otherwise getInfo(), which onFail may have just set.
     */
    public void onBusinessFail(ResponseBean mResponseData) {
        if (!TextUtils.isEmpty(mResponseData.getMessage())) {
            ToastUtil.showMessage(mResponseData.getMessage());
        } else {
            ToastUtil.showMessage(mResponseData.getInfo());
        }
    }

    public void onBusinessEnd() {

    }

    /**
     * 处理错误的情况,并分发到子类
     *
     * @param mResponseData 错误的数据
     */
    private void onFail(ResponseBean mResponseData) {
        //按不同的HTTP错误码设置提示信息
        switch (mResponseData.getHttpCode()) {
            // Sets info from the HTTP status. Any status not listed, 200 included, leaves the
            // server's info unchanged.
            case HttpURLConnection.HTTP_NOT_FOUND:// 404
                mResponseData.setInfo("请求服务器失败");
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:// 500
                mResponseData.setInfo("服务器开小差啦，请稍后再试");
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED://401
                mResponseData.setInfo("访问服务器被拒绝");
                break;
            case HttpURLConnection.HTTP_FORBIDDEN://403
                mResponseData.setInfo("服务器禁止您的访问");
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST://400
                mResponseData.setInfo("服务器开小差啦，请稍后再试");
                break;
            case HttpURLConnection.HTTP_BAD_METHOD://405
                mResponseData.setInfo("该接口还未实现，稍后再试");
                break;
            case 501:
                mResponseData.setInfo("服务器不支持实现请求所需要的功能");
                break;
            case 502:
                mResponseData.setInfo("服务器不支持实现请求所需要的功能");
                break;
            case 503:
                mResponseData.setInfo("服务器未应答,请稍后再试");
                break;
        }
        // Runs after the HTTP switch, so for error code 40 the login message replaces any message
        // set from the HTTP status.
        switch (mResponseData.getErrorCode()) {
            case 0:
                break;
            case 40:// 您未登录或登录已过期/登录信息失效
                mResponseData.setInfo("登录信息已过期，请重新登录");
                // Clears the app's shared info, where parseResponse stored the session cookie.
                FentavexApplication.getInstance().clearSharedInfo();
                // The activity may already be gone; then no login screen starts, but
                // onBusinessFail still runs.
                Activity loginFrom = activityWeakReference == null ? null : activityWeakReference.get();
                if (loginFrom != null) {
                    Intent intent_login = new Intent(loginFrom, LoginActivity.class);
                    intent_login.putExtra("intent_login_canback",false);
                    loginFrom.startActivity(intent_login);
                }
                break;
            default:
                mResponseData.setInfo(mResponseData.getInfo());
                break;
        }
        onBusinessFail(mResponseData);
    }

    /**
     * Only a FentavexBaseActivity gets its dialog dismissed. onBusinessEnd runs whenever an
     * activity was given to the constructor, even if that activity has since been collected.
     */
    private void onEnd() {
        if (activityWeakReference != null) {
            Activity activity = activityWeakReference.get();
            if (activity instanceof FentavexBaseActivity) {
                ((FentavexBaseActivity) activity).dismissDialog();
            }
            onBusinessEnd();
        }
    }
}
