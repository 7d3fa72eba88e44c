/*
 * Shows a grid of share channels in a RecyclerView, each cell with the channel's name and image
 * resource taken from a caller-owned list. Tapping a cell first fires the dismiss callback and
 * then, if a share listener is set, reports the tapped list index. The dismiss listener is called
 * without a check, so it has to be set before the first tap.
 */
package com.elmedex.fentavex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.ShareChannelBean;

import java.util.List;

public class ShareChannelAdapter extends RecyclerView.Adapter{
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; changes the caller makes appear only after the RecyclerView
     * is told to refresh.
     */
    private List<ShareChannelBean> channels;
    private onClickShareItemListener listener;
    private dismissListener dismissListener;

    public ShareChannelAdapter(Context context, List<ShareChannelBean> channels){
        inflater = LayoutInflater.from(context);
        this.channels = channels;
    }

    public void setListener(onClickShareItemListener listener){
        this.listener = listener;
    }

    public void setDismissListener(dismissListener listener){
        this.dismissListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.griditem_shared, null);
        return new channelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((channelViewHolder) holder, position);
    }

    /**
     * position is captured when the row is bound, so onclickShare receives the index from that
     * bind.
     */
    private void bindHolder(channelViewHolder holder, final int position) {
        ShareChannelBean channelBean = channels.get(position);
        holder.tvName.setText(channelBean.getChannelName());
        holder.ivImg.setImageResource(channelBean.getChannelImg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissListener.onclickItem();
                if(listener != null){
                    listener.onclickShare(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of failing.
        return channels == null?0:channels.size();
    }

    public class channelViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvName;
        public channelViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_share_channel);
            tvName = (TextView) itemView.findViewById(R.id.tv_share_channel);
        }
    }

    /**
     * channel receives the row index into the channels list, not a value read from the bean.
     */
    public interface onClickShareItemListener{
        void onclickShare(int channel);
    }

    public interface dismissListener{
        void onclickItem();
    }
}
