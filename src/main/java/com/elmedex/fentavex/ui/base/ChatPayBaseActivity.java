/*
 * Runs the payment steps for the chat screen. showPayChannel opens a PayPopWindow and sends the
 * tapped channel to onPayChannelClick, which is empty here. getTradeNo creates an order and uses
 * payment_name to pick the next step. It passes the returned order number to getAlipayInfo or
 * getWXPayInfo, and each of those hands the server's payment parameters to PayUtils. alipayHandler
 * is the Handler given to PayUtils.Alipay, and it shows a success toast for one message code.
 */
package com.elmedex.fentavex.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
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

import java.util.List;

public class ChatPayBaseActivity extends ChatBaseActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState)
    {
        // This overrides the PersistableBundle variant of onCreate and adds nothing beyond the
        // superclass call.
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void showPayChannel(View view, String price, List<PayChannelBean.LyPayTypeListEntity> channelList, final String payNo)
    {
        // A null or empty channel list shows no popup, so no callback can fire.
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
                            // payNo is final so the anonymous listener can capture it, and every
                            // tap forwards the chosen channel with that same payNo.
                            onPayChannelClick(lyPayTypeListEntity, payNo);
                        }
                    });
            payPopWindow.show(view);
        }
    }

    /**
     * This is empty here, so tapping a channel does nothing unless a subclass overrides this
     * method.
     */
    @Override
    protected void onPayChannelClick(PayChannelBean.LyPayTypeListEntity channelInfo, String payNo)
    {

    }

    /**
     * The no-argument Handler constructor binds this Handler to the thread that builds the
     * activity, and its messages are handled on that thread.
     */
    protected Handler alipayHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Only what 9000 shows the success toast; every other code falls to default and gives
            // the user no message.
            switch (msg.what)
            {
                case 9000:
                    ToastUtil.showMessage("支付成功");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void getTradeNo(String course_id, String follow_id, String gift_id, final String payment_name, String theme_id)
    {
        OrderReq.getOrderInfo(course_id, follow_id, gift_id, payment_name, theme_id, activity, new FentavexHttpListener<OrderInfoResponse>(activity)
        {
            @Override
            public void onBusinessSuccess(OrderInfoResponse responseBean)
            {
                // Both payment_name checks sit under the null guard. A null response, null data,
                // or a name other than alipay or wxpay ends the chain with no second request.
                if (responseBean != null && responseBean.getData() != null)
                    if ("alipay".equals(payment_name))
                    {
                        // The order number from the first request becomes the input of the second
                        // request.
                        getAlipayInfo(responseBean.getData().getOrder_no());
                    }
                    else if ("wxpay".equals(payment_name))
                    {
                        getWXPayInfo(responseBean.getData().getOrder_no());
                    }
            }
        });
    }

    @Override
    protected void getAlipayInfo(String orderInfo)
    {
        OrderReq.getAlipayInfo(orderInfo, activity, new FentavexHttpListener<AlipayResponse>(activity)
        {
            @Override
            public void onBusinessSuccess(AlipayResponse responseBean)
            {
                // A code of 0 with non-null data is the only case that starts the Alipay step; any
                // other response ends silently.
                if (responseBean.getCode() == 0 && responseBean.getData() != null)
                    PayUtils.Alipay(responseBean.getData().getLy_app_params(), activity, alipayHandler);
            }

            @Override
            public void onException(Exception exception, String url)
            {
                super.onException(exception, url);
                // The listener's own exception handling runs first, and then a toast tells the
                // user that payment info could not be fetched.
                ToastUtil.showMessage("获取支付信息失败");
            }
        });
    }

    @Override
    protected void getWXPayInfo(String orderInfo)
    {
        OrderReq.getWXPayInfo(orderInfo, activity, new FentavexHttpListener<WXPayResponse>(activity)
        {
            @Override
            public void onBusinessSuccess(WXPayResponse responseBean)
            {
                // The WeChat parameters from the response go straight to PayUtils.WXPay.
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

}
