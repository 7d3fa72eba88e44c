/*
 * A bottom-anchored gift picker. The constructor inflates the layout, fills a horizontal
 * RecyclerView from the given gift list through GiftAdapter, and wires the cancel and send
 * buttons. show toggles the window. On opening, it clears the adapter's counts, dims the host
 * Activity's window to alpha 0.3 and places the panel at the bottom; the dismiss listener sets
 * alpha back to 1 whenever the window closes. Send hands the adapter's selected gift to the
 * listener registered through setGiftSendListener, so that listener must be set before the user
 * taps send.
 */
package com.elmedex.fentavex.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.PlayDetailBean;
import com.elmedex.fentavex.http.bean.newbean.NewPlayDetailBean;
import com.elmedex.fentavex.ui.adapter.GiftAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class GiftPopWindow extends PopupWindow {

    private Context context;//上下文
    private LayoutInflater inflater;//视图加载器
    private GiftAdapter giftAdapter; //适配器
    private List<PlayDetailBean.LyGiftsEntity> giftsEntities;//数据
    private TextView tvCancel, tvSend;//按钮---取消 发送
    private RecyclerView rvGift;//列表

    /**
     * The Activity type is needed because both the dim in show and its undo in the dismiss
     * listener work on the Activity's window.
     */
    public GiftPopWindow(Activity context, List<NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity> giftsEntities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fragment_live_gift, null);

        rvGift = (RecyclerView) view.findViewById(R.id.rv_live_gift);
        tvCancel = (TextView) view.findViewById(R.id.tv_live_gift_cancel);
        tvSend = (TextView) view.findViewById(R.id.tv_live_gift_send);

        this.giftAdapter = new GiftAdapter(context, giftsEntities);

        setFocusable(true);// 设置允许在外点击消失

        setOutsideTouchable(true);// 设置PopUpWindow没被其他area截断触摸事件 以及焦点离开时是否消失
        // The scroll flags keep their defaults, so the gift row scrolls horizontally like a plain
        // LinearLayoutManager.
        final NoScrollViewLinearLayoutManager linearLayoutManager = new NoScrollViewLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvGift.setLayoutManager(linearLayoutManager);
        rvGift.setItemAnimator(new DefaultItemAnimator());
        rvGift.setAdapter(giftAdapter);
        // Adds a 40 px left gap before every gift except the first; the item at position 0 gets no
        // offset.
        rvGift.addItemDecoration(new SpaceItemDecoration(40, 0, 0, 0));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(view);

        tvCancel.setOnClickListener(new View.OnClickListener() {//点击取消关闭弹出框
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //点击发送按钮发送礼物
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the tap does nothing at all, not even the reminder
                // toast.
                if (listener != null) {
                    NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity entity = giftAdapter.getSelectedEntity();
                    if (entity != null) {
                        listener.sendGift(entity);
                        dismiss();
                    } else {
                        ToastUtil.showMessage("请选择礼物！");
                    }
                }
            }
        });

        //弹出框消失的时候恢复原来的背景
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Here context is the constructor's Activity parameter, captured by the anonymous
                // class, not the Context field.
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });

    }

    private giftSendListener listener;

    public void setGiftSendListener(giftSendListener listener) {
        this.listener = listener;
    }

    public interface giftSendListener {
        void sendGift(NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity gift);
    }

    /**
     * Acts as a toggle: a call while the window is open closes it instead of showing it again, and
     * that close also restores the alpha through the dismiss listener.
     */
    public void show(View view) {
        if (isShowing()) {
            dismiss();  //正在显示关闭就行了
        } else {
            // Cleared before each opening so counts chosen during an earlier showing do not carry
            // over.
            giftAdapter.resetAllCount();
            //给弹出框加一层背景
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            // The dim is applied at each showing. The dismiss listener sets alpha back to 1.
            lp.alpha = 0.3f;
            ((Activity) context).getWindow().setAttributes(lp);
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Multiplies the parsed price by num and formats the product with the default-locale
     * NumberFormat, keeping at most two fraction digits; for example "2.5" and 3 give "7.5". If
     * price is null or not a number, the exception is swallowed and "0" is returned.
     */
    private String getTotalPrice(String price, int num) {
        String total = "0";
        try {
            float fPrice = Float.parseFloat(price);
            DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
            df.setMaximumFractionDigits(2);
            total = df.format(num * fPrice);
        } catch (Exception ex) {
        }
        return total;
    }

}
