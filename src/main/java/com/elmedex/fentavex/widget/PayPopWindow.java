/*
 * A bottom payment sheet. The constructor shows the given price, lists payment channels through
 * PayAdapter, and wires the pay and close buttons. A tap on pay reads the adapter's selected
 * channel and passes it to pay. pay hands it to the listener given at construction and closes the
 * window, or shows a toast when no channel is selected. The adapter can also close the window
 * itself through its payDismissListener callback, and show toggles the window at the bottom.
 */
package com.elmedex.fentavex.widget;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.PayChannelBean;
import com.elmedex.fentavex.ui.adapter.PayAdapter;

import java.util.List;

public class PayPopWindow extends PopupWindow {

    private Context context;//上下文
    private LayoutInflater inflater;//视图加载器
    private TextView tvName, tvPrice, tvPay;//充值项目名称 价格 支付按钮
    private ImageView ivClose;//关闭按钮
    private RecyclerView rvChannel;//支付通道列表
    private PayAdapter payAdapter;//支付方式列表适配器

    /**
     * The listener comes in through the constructor; if it is null, every pay tap does nothing.
     */
    public PayPopWindow(Context context, String price, List<PayChannelBean.LyPayTypeListEntity> payChannels, onPayClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fragment_pay, null);

        tvName = (TextView) view.findViewById(R.id.tv_pay_name);
        tvPrice = (TextView) view.findViewById(R.id.tv_pay_price);
        tvPay = (TextView) view.findViewById(R.id.tv_pay);
        ivClose = (ImageView) view.findViewById(R.id.iv_pay_close);
        rvChannel = (RecyclerView) view.findViewById(R.id.rv_pay_channel);

        setFocusable(true);// 设置允许在外点击消失

        setOutsideTouchable(true);// 设置PopUpWindow没被其他area截断触摸事件 以及焦点离开时是否消失
        final NoScrollViewLinearLayoutManager linearLayoutManager = new NoScrollViewLinearLayoutManager(context);

        this.payAdapter = new PayAdapter(context, payChannels);
        rvChannel.setLayoutManager(new LinearLayoutManager(context));
        rvChannel.setItemAnimator(new DefaultItemAnimator());
        rvChannel.setAdapter(payAdapter);
        // Lets PayAdapter close this window whenever it calls setDismiss.
        this.payAdapter.setListener(new PayAdapter.payDismissListener() {
            @Override
            public void setDismiss() {
                dismiss();
            }
        });
        // The price string is shown as given, with no parsing or formatting.
        tvPrice.setText(price);//要支付的金额

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        setContentView(view);

        //点击支付
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay(payAdapter.getSelectedEntity());
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {//点击取消关闭弹出框
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private onPayClickListener listener;

    public interface onPayClickListener {
        //点击发支付---返回选中支付通道
        void clickPay(PayChannelBean.LyPayTypeListEntity channel);
    }

    /**
     * A call while the window is open closes it instead of reopening it.
     */
    public void show(View view) {
        if (isShowing()) {
            dismiss();  //正在显示关闭就行了
        } else {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    //点击发起支付
    private void pay(PayChannelBean.LyPayTypeListEntity entity) {
        // Both the listener and the channel must be non-null for clickPay to run, and only then
        // does the window close; a missing selection leaves it open and shows a toast.
        if (listener != null) {
            if (entity != null) {
                listener.clickPay(entity);
                dismiss();
            } else {
                ToastUtil.showMessage("请选择支付方式");
            }
        }
    }
}
