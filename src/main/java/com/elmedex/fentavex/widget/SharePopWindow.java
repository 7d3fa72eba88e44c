/*
 * A bottom share sheet showing a two-column grid of share channels, whose item clicks go to the
 * caller's listener. The window closes whenever the adapter calls its dismiss callback. showWindow
 * toggles the sheet and dims the host Activity's window to alpha 0.3 when opening. The dismiss
 * listener restores alpha 1 on every close, whether it comes from cancel, the adapter or a toggle.
 */
package com.elmedex.fentavex.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.ShareChannelBean;
import com.elmedex.fentavex.ui.adapter.ShareChannelAdapter;

import java.util.List;

public class SharePopWindow extends PopupWindow {

    //上下文
    private Context context;
    private RecyclerView rvChannel;//通道列表
    private TextView tvCancel;//取消弹出按钮

    private ShareChannelAdapter channelAdapter;

    /**
     * Takes an Activity because showWindow casts the context field to Activity and the dismiss
     * listener reads the parameter's window.
     */
    public SharePopWindow(Activity context, List<ShareChannelBean> channels, ShareChannelAdapter.onClickShareItemListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.context = context;
        View view = inflater.inflate(R.layout.fragment_share_channel, null);
        this.tvCancel = (TextView) view.findViewById(R.id.tv_share_channel_cancel);
        this.rvChannel = (RecyclerView) view.findViewById(R.id.rv_share_channel);

        channelAdapter = new ShareChannelAdapter(context, channels);
        channelAdapter.setListener(listener);
        channelAdapter.setDismissListener(new ShareChannelAdapter.dismissListener() {
            @Override
            public void onclickItem() {
                dismiss();
            }
        });
        // With two columns, channels fill rows left to right, two per row; for example, five
        // channels make three rows, the last with one cell.
        GridLayoutManager glm=new GridLayoutManager(context,2);

        rvChannel.setLayoutManager(glm);
        rvChannel.setItemAnimator(new DefaultItemAnimator());
        rvChannel.setAdapter(channelAdapter);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setFocusable(true);// 设置允许在外点击消失
        setOutsideTouchable(true);// 设置PopUpWindow没被其他area截断触摸事件 以及焦点离开时是否消失
        update();
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * When the window is already showing, this closes it and the dismiss listener undoes the dim.
     */
    public void showWindow(View view) {
        if (isShowing()) {
            dismiss();  //正在显示关闭就行了
        } else {
            // The dim is applied at each showing. The dismiss listener sets alpha back to 1.
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.3f;
            ((Activity) context).getWindow().setAttributes(lp);
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
