/*
 * Starts payments. Both WeChat overloads reduce their bean to seven strings and hand them to
 * sendPayReq, which registers the app id and sends one PayReq. Alipay runs on its own thread and
 * reports back through the handler.
 */
package com.elmedex.fentavex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.elmedex.fentavex.http.bean.WXPayBean;
import com.elmedex.fentavex.http.bean.newbean.NewPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Starts a payment. Alipay's result comes back to the handler as the SDK's result map; WeChat's
 * comes back to WXPayEntryActivity.
 */
public class PayUtils {

    public static void Alipay(final String orderInfo, final Activity activity, final Handler handler) {
        // payV2 blocks until the user finishes paying, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = Message.obtain();
                msg.obj = result;
                // The handler gets the raw map in msg.obj on its own thread, with what left at 0;
                // wrap the map in PayResult to read resultStatus.
                handler.sendMessage(msg);
            }
        }).start();
    }

    public static void WXPay(Activity activity, WXPayBean bean) {
        WXPayBean.LyPaymentArgsEntity args = bean.getLy_payment_args();
        sendPayReq(activity, args.getLy_appid(), args.getLy_partnerid(), args.getLy_prepayid(), args.getLy_package(),
                args.getLy_noncestr(), args.getLy_timestamp(), args.getLy_sign());
    }

    public static void WXPay(Context context, NewPayBean bean) {
        sendPayReq(context, bean.getAppid(), bean.getPartnerid(), bean.getPrepayid(), bean.getPackageValue(),
                bean.getNoncestr(), bean.getTimestamp(), bean.getSign());
    }

    private static void sendPayReq(Context context, String appId, String partnerId, String prepayId, String packageValue,
                                   String nonceStr, String timeStamp, String sign) {
        // A new api object is made for every payment and registered with the app id from the
        // reply.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // A false result means the request never reached WeChat; only a log line follows, with no
        // callback.
        if (!api.sendReq(req)) {
            LogUtils.e("pay", "WeChat did not take the payment request");
        }
    }
}
