/*
 * Base activity for payments. showPayChannel and showGiftPayChannel open a PayPopWindow and
 * forward the tapped channel to empty hooks for subclasses. getTradeNo creates an order and chains
 * by payment_name to getAlipayInfo or getWXPayInfo. getPayInfo runs the same branch for a trade
 * number the caller already has. Both info methods pass the server's parameters to PayUtils, and
 * AlipayHandler turns the Alipay result message into a toast and a broadcast.
 */
package com.elmedex.fentavex.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.http.bean.PayChannelBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.OrderReq;
import com.elmedex.fentavex.http.response.AlipayResponse;
import com.elmedex.fentavex.http.response.OrderInfoResponse;
import com.elmedex.fentavex.http.response.WXPayResponse;
import com.elmedex.fentavex.util.PayUtils;
import com.elmedex.fentavex.widget.PayPopWindow;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class PayBaseActivity extends FentavexBaseActivity
{
    /**
     * This is assigned in onCreate, so getAlipayInfo called before onCreate would pass null to
     * PayUtils.Alipay.
     */
    protected AlipayHandler alipayHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The handler is built after super.onCreate, so the base fields are already set.
        alipayHandler = new AlipayHandler(this);
    }

    protected void showPayChannel(View view, String price, List<PayChannelBean.LyPayTypeListEntity> channelList, final String payNo)
    {
        if (channelList != null && channelList.size() > 0)
        {
            PayPopWindow payPopWindow = new PayPopWindow(context,
                    price,
                    channelList,
                    new PayPopWindow.onPayClickListener()
                    {

                        @Override
                        public void clickPay(PayChannelBean.LyPayTypeListEntity lyPayTypeListEntity)
                        {
                            onPayChannelClick(lyPayTypeListEntity, payNo);
                        }
                    });
            payPopWindow.show(view);
        }
    }

    /**
     * Gift name, image and count are final so the listener can carry them into
     * onGiftPayChannelClick alongside the channel and payNo.
     */
    protected void showGiftPayChannel(final View view, final String price, List<PayChannelBean.LyPayTypeListEntity> channelList, final String payNo, final String giftName, final String giftImg, final int count)
    {
        if (channelList != null && channelList.size() > 0)
        {
            PayPopWindow payPopWindow = new PayPopWindow(context,
                    price,
                    channelList,
                    new PayPopWindow.onPayClickListener()
                    {

                        @Override
                        public void clickPay(PayChannelBean.LyPayTypeListEntity lyPayTypeListEntity)
                        {
                            onGiftPayChannelClick(lyPayTypeListEntity, payNo, giftName, giftImg, count);
                        }
                    });
            payPopWindow.show(view);

        }
    }

    /**
     * This is empty, so a gift channel tap has no effect unless a subclass overrides it.
     */
    protected void onGiftPayChannelClick(PayChannelBean.LyPayTypeListEntity channelInfo, String payNo, String giftName, String giftImg, int count)
    {

    }

    protected void onPayChannelClick(PayChannelBean.LyPayTypeListEntity channelInfo, String payNo)
    {

    }

    protected void getTradeNo(String course_id, String follow_id, String gift_id, final String payment_name, String theme_id)
    {
        OrderReq.getOrderInfo(course_id, follow_id, gift_id, payment_name, theme_id, activity, new FentavexHttpListener<OrderInfoResponse>(activity)
        {
            @Override
            public void onBusinessSuccess(OrderInfoResponse responseBean)
            {
                // The payment_name branch is the same as in getPayInfo, but here the order number
                // comes from the newly created order.
                if (responseBean != null && responseBean.getData() != null)
                    if ("alipay".equals(payment_name))
                    {
                        getAlipayInfo(responseBean.getData().getOrder_no());
                    }
                    else if ("wxpay".equals(payment_name))
                    {
                        getWXPayInfo(responseBean.getData().getOrder_no());
                    }
            }
        });
    }

    /**
     * This skips order creation. Any payType other than alipay or wxpay does nothing.
     */
    protected void getPayInfo(String tradNo, String payType)
    {
        if ("alipay".equals(payType))
        {
            getAlipayInfo(tradNo);
        }
        else if ("wxpay".equals(payType))
        {
            getWXPayInfo(tradNo);
        }
    }

    protected void getAlipayInfo(String orderInfo)
    {
        OrderReq.getAlipayInfo(orderInfo, activity, new FentavexHttpListener<AlipayResponse>(activity)
        {
            @Override
            public void onBusinessSuccess(AlipayResponse responseBean)
            {
                // A code of 0 with non-null data is the only case that starts the Alipay step.
                if (responseBean.getCode() == 0 && responseBean.getData() != null)
                    PayUtils.Alipay(responseBean.getData().getLy_app_params(), activity, alipayHandler);
            }

            @Override
            public void onException(Exception exception, String url)
            {
                super.onException(exception, url);
                ToastUtil.showMessage("获取支付信息失败");
            }
        });
    }

    protected void getWXPayInfo(String orderInfo)
    {
        // A loading dialog is shown before the WeChat request; the Alipay path shows none.
        showLoadingDialog();
        OrderReq.getWXPayInfo(orderInfo, activity, new FentavexHttpListener<WXPayResponse>(activity)
        {
            @Override
            public void onBusinessSuccess(WXPayResponse responseBean)
            {
                // A null response or a non-zero code stops the WeChat step without a message.
                if (responseBean != null && responseBean.getCode() == 0)
                    PayUtils.WXPay(activity, responseBean.getData());
            }

            @Override
            public void onException(Exception exception, String url)
            {
                super.onException(exception, url);
                ToastUtil.showMessage("获取支付信息失败");
            }
        });
    }

    protected class AlipayHandler extends Handler
    {

        /**
         * The activity is held through a WeakReference that the constructor sets.
         */
        WeakReference<PayBaseActivity> weakReference;

        public AlipayHandler(PayBaseActivity activity)
        {
            weakReference = new WeakReference<PayBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // msg.obj is cast to Map<String, String> without checking the type, so an object that
            // is not a Map throws ClassCastException. PayResult then reads the result and the
            // status from the map.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000"))
            {
                ToastUtil.showMessage("支付成功");
                // sendBroadcast runs on the enclosing activity. The success action lets other
                // components react to the payment.
                sendBroadcast(new Intent("broadcast_pay_success"));
            }
            else
            {
                // Any status other than "9000", including null, counts as a failure and sends the
                // broadcast_pay_faile action.
                ToastUtil.showMessage("支付失败");
                sendBroadcast(new Intent("broadcast_pay_faile"));
            }
        }
    }
}
