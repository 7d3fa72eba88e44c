/*
 * Order, payment and wallet helpers that put paging or order fields into a HashMap and send them
 * through CommonRequest, which adds the signed default params. getPayChannelList is the only GET;
 * every other call is a POST.
 */
package com.elmedex.fentavex.http.request;

import android.app.Activity;
import android.text.TextUtils;

import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.util.URLConstant;

import java.util.HashMap;

public class OrderReq {

    public static void getPurchaseList(int page_size, int page, Activity activity, FentavexHttpListener callBack) {
        String url = URLConstant.PURCHASE_LIST;
        HashMap<String, String> paramsMap = new HashMap<>();
        // Paging values are sent as strings; example: page 2 and size 20 send page "2" and
        // page_size "20".
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("page_size", String.valueOf(page_size));
        CommonRequest.sendPostRequest(url, activity, paramsMap, callBack);

    }


    public static void getComsumptionList(int page_size,int page,Activity activity,FentavexHttpListener httpListener){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("page_size", String.valueOf(page_size));
        CommonRequest.sendPostRequest(URLConstant.GET_COMSUPTION_LIST,activity,paramsMap,httpListener);
    }

    public static void getPayChannelList(Activity activity,FentavexHttpListener httpListener){
        CommonRequest.sendGetRequest(URLConstant.GET_PAY_CHANNEL, activity, null, httpListener);

    }

    public static void getOrderInfo(String course_id,String follow_id,String gift_id,String payment_name,String theme_id,Activity activity,FentavexHttpListener httpListener){
        HashMap<String,String> params = new HashMap<>();
        // course_id, gift_id and theme_id are left out when empty, while follow_id and
        // payment_name are always put, even when null or empty.
        if (!TextUtils.isEmpty(course_id))
       params.put("course_id",course_id);

        params.put("follow_id",follow_id);

        if (!TextUtils.isEmpty(gift_id))
        params.put("gift_id",gift_id);

        params.put("payment_name",payment_name);
        if (!TextUtils.isEmpty(theme_id))
        params.put("theme_id",theme_id);

        CommonRequest.sendPostRequest(URLConstant.CREATE_ORDER_NUM,activity,params,httpListener);

    }

    public static void getWXPayInfo(String order_no, Activity activity, FentavexHttpListener httpListener) {
        HashMap<String,String> params = new HashMap<>();
        // The order number is sent under the key trade_no.
        params.put("trade_no",order_no);
        CommonRequest.sendPostRequest(URLConstant.GET_WEICHAT_PAY_INFO,activity,params,httpListener);
    }

    public static void getAlipayInfo(String order_no, Activity activity, FentavexHttpListener httpListener) {
        HashMap<String,String> params = new HashMap<>();
        // Uses the same trade_no key as getWXPayInfo; only the endpoint differs.
        params.put("trade_no",order_no);
        CommonRequest.sendPostRequest(URLConstant.GET_ALIPAY_INFO,activity,params,httpListener);
    }

    public static void getMyAccountInfo(Activity activity,FentavexHttpListener httpListener){

        CommonRequest.sendPostRequest(URLConstant.GET_WALLET_INFO,activity,null,httpListener);

    }

}
