/*
 * Shows the recharge amounts as a grid of text cells and keeps one of them marked as chosen,
 * storing the choice in each entity's own selected flag rather than in the adapter. bindData
 * stores the list, preselects the third entry and redraws the grid. A tap clears every other flag,
 * sets the tapped one, reports it to the listener and redraws. getSelectedId reads the choice back
 * for the caller. The listener must be set before bindData, or the default choice is not reported.
 */
package com.elmedex.fentavex.ui.mine.account;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.MyAccountBean;

import java.util.List;

public class ChargeListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so the selected flags are written onto the caller's objects; stays null
     * until the first non-empty bindData.
     */
    private List<MyAccountBean.LyRechargeListEntity> entities;
    private chargeListListener clickListener;

    public interface chargeListListener {
        void onClickChargeList(MyAccountBean.LyRechargeListEntity entity);
    }

    public ChargeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(chargeListListener listener) {
        this.clickListener = listener;
    }

    public void bindData(List<MyAccountBean.LyRechargeListEntity> entities) {
        // A null or empty list returns early, so the previous items stay on screen and no refresh
        // happens.
        if (null == entities || entities.size() == 0) {
            return;
        }
        this.entities = entities;
        // Applied before the refresh so the first draw already shows the default; other flags
        // already set on the entities are not cleared here.
        setDefaultSelected();
        notifyDataSetChanged();
    }

    /**
     * Preselects the third amount and reports it to the listener.
     */
    public void setDefaultSelected() {
        // Lists with fewer than three items start with nothing chosen, so getSelectedId returns -1
        // until the user taps.
        if (entities != null && entities.size() >= 3) {
            entities.get(2).setSelected(true);
            if (clickListener != null) clickListener.onClickChargeList(entities.get(2));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gridview_charge_account, parent, false);
        return new chargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder(((chargeViewHolder) holder), position);
    }

    private void bindHolder(chargeViewHolder holder, final int position) {
        MyAccountBean.LyRechargeListEntity entity = entities.get(position);
        holder.tvAccount.setText(entity.getLy_money() + "元");
        holder.itemView.setTag(entity);

        // A chosen cell gets the filled red background with white text, others a red outline with
        // red text.
        if (entity.isSelected()) {
            holder.tvAccount.setBackgroundResource(R.drawable.btn_bg_red_corner);
            holder.tvAccount.setTextColor(ContextCompat.getColor(context, R.color.text_white));
        } else {
            holder.tvAccount.setBackgroundResource(R.drawable.btn_bg_red_line);
            holder.tvAccount.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        }

        // The listener is replaced on every bind and captures the position it was bound at; the
        // full refresh after each selection keeps that position current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedInfo(position);
            }
        });
    }

    private void setSelectedInfo(int position) {
        // Ignores a stale position beyond the list, or a tap before any data is bound.
        if (position >= getItemCount() || entities == null) return;
        int size = entities.size();
        MyAccountBean.LyRechargeListEntity entity;
        // For example, tapping index 0 of six items sets index 0, clears indexes 1 to 5 and passes
        // entity 0 to the listener, leaving exactly one flagged.
        for (int i = 0; i < size; i++) {
            entity = entities.get(i);
            if (i == position) {
                entity.setSelected(true);
                clickListener.onClickChargeList(entity);
            } else entity.setSelected(false);
        }
        // A full refresh redraws both the old and the new chosen cell.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    /**
     * @return recharge id of the selected amount, or -1 if none is selected
     */
    public int getSelectedId() {
        int id = -1;
        int size = getItemCount();
        // Scans from index 0 and stops at the first flagged entity; with no data, getItemCount is
        // 0 and the loop leaves -1.
        for (int i = 0; i < size; i++) {
            if (entities.get(i).isSelected()) {
                id = entities.get(i).getLy_rechargeid();
                break;
            }
        }
        return id;
    }

    private class chargeViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAccount;

        public chargeViewHolder(View itemView) {
            super(itemView);
            tvAccount = (TextView) itemView.findViewById(R.id.tv_account_charge_count);
        }
    }
}
