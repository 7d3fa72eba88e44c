/*
 * Lists payment channels in a RecyclerView and tracks which one is chosen. bindData preselects the
 * first non-wallet channel. A tap on an ordinary row makes it the only selected entry through
 * setIsSelect, and getSelectedEntity returns the entry chosen last. Rows whose code is "wallet"
 * are never selected by a tap: they show a recharge prompt, open MyAccountActivity and then ask
 * the registered payDismissListener to dismiss. The selection is kept both as a flag on the
 * entries and in selectEntity, and both are set together.
 */
package com.elmedex.fentavex.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavex.app.utils.ImageLoadUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.PayChannelBean;
import com.elmedex.fentavex.ui.mine.account.MyAccountActivity;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PayChannelBean.LyPayTypeListEntity> payChannels;
    private PayAdapter.payDismissListener listener;
    /**
     * Entry last marked selected by bindData or setIsSelect. It stays null, or keeps its earlier
     * value, when bindData finds only wallet channels.
     */
    private PayChannelBean.LyPayTypeListEntity selectEntity;

    public PayAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Takes the list without preselecting, so getSelectedEntity returns null until a row is tapped
     * or bindData runs.
     */
    public PayAdapter(Context context, List<PayChannelBean.LyPayTypeListEntity> entities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.payChannels = entities;
    }

    public void setListener(PayAdapter.payDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input keeps the previous list. Otherwise the first channel that is not the
     * wallet is marked selected; the flags of the other entries are left as they came in.
     */
    public void bindData(List<PayChannelBean.LyPayTypeListEntity> entities) {
        if(entities != null && entities.size() != 0) {
            this.payChannels = entities;
            for (PayChannelBean.LyPayTypeListEntity entity : this.payChannels) {
                if (!"wallet".equals(entity.getLy_code())) {
                    entity.setSelected(true);
                    this.selectEntity = entity;
                    break;
                }
            }
            this.notifyDataSetChanged();
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.listitem_pay_channel, null);
        return new PayAdapter.payViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((PayAdapter.payViewHolder)holder, position);
    }

    private void bindHolder(PayAdapter.payViewHolder holder, final int position) {
        PayChannelBean.LyPayTypeListEntity entity = this.payChannels.get(position);
        ImageLoadUtil.loadCircle(entity.getLy_logo(), holder.ivLogo);
        // Read here but applied only to non-wallet rows.
        boolean isSec = entity.isSelected();
        // Wallet rows show a fixed recharge prompt in place of the channel name and hide the
        // selection icon, whatever their selected flag says.
        if("wallet".equals(entity.getLy_code())) {
            holder.tvName.setText("余额不足点击充值");
            // Text colour, background and icon visibility are set on every bind because a holder
            // can move between wallet and ordinary rows.
            holder.tvName.setTextColor(ContextCompat.getColor(this.context, R.color.text_chat_usrname));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.pay_bg_unsec));
            holder.ivSelected.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The recharge screen is requested first, and only then is the listener, if
                    // one is set, asked to dismiss.
                    PayAdapter.this.context.startActivity(new Intent(PayAdapter.this.context, MyAccountActivity.class));
                    if(PayAdapter.this.listener != null) {
                        PayAdapter.this.listener.setDismiss();
                    }

                }
            });
        } else {
            holder.tvName.setText(entity.getLy_name());
            holder.tvName.setTextColor(ContextCompat.getColor(this.context, R.color.text_content));
            holder.ivSelected.setVisibility(View.VISIBLE);
            // Selected rows get the app background and the checked icon; the others get the
            // unselected background and icon.
            if(isSec) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.app_bg));
                holder.ivSelected.setImageResource(R.mipmap.icon_pay_sec);
            } else {
                holder.ivSelected.setImageResource(R.mipmap.icon_pay_unsec);
                holder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.pay_bg_unsec));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is captured at bind time. setIsSelect refreshes every row, so
                    // each listener is rebound with a current position.
                    PayAdapter.this.setIsSelect(position);
                }
            });
            holder.ivSelected.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the entry chosen last; it may be null, as described for selectEntity.
     */
    public PayChannelBean.LyPayTypeListEntity getSelectedEntity() {
        return this.selectEntity;
    }

    private void setIsSelect(int position) {
        // A null list or an out-of-range position leaves the selection and the flags unchanged.
        if(this.payChannels != null && this.payChannels.size() > position) {
            int size = this.payChannels.size();

            // Clears every other flag, wallet entries included, so exactly one entry stays
            // flagged. For example, with channels A, B and C and A preselected, tapping position 2
            // leaves only C flagged and selectEntity pointing at C.
            for(int i = 0; i < size; ++i) {
                if(i == position) {
                    this.payChannels.get(i).setSelected(true);
                    this.selectEntity = this.payChannels.get(i);
                } else {
                    this.payChannels.get(i).setSelected(false);
                }
            }

            // Full refresh so that both the old and the new selected rows redraw.
            this.notifyDataSetChanged();
        }

    }

    public int getItemCount() {
        return this.payChannels == null?0:this.payChannels.size();
    }

    private class payViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivLogo;
        private TextView tvName;
        private ImageView ivSelected;

        public payViewHolder(View itemView) {
            super(itemView);
            this.ivLogo = (ImageView)itemView.findViewById(R.id.iv_pay_channel_logo);
            this.tvName = (TextView)itemView.findViewById(R.id.tv_pay_channel_name);
            this.ivSelected = (ImageView)itemView.findViewById(R.id.iv_pay_channel_sec);
        }
    }

    /**
     * Called after the wallet row opens the recharge screen.
     */
    public interface payDismissListener {
        void setDismiss();
    }
}
