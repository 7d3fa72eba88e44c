/*
 * Shows a wallet history as one flat list that mixes month header rows with transaction rows. Each
 * entry's date flag decides its row type, with 1 meaning a header, so headers come from the data
 * itself and the adapter inserts none. addData appends each page after the existing entries.
 * Transaction rows take an icon and a signed amount from the entry type. A tap reports the entry
 * to the listener if one was set before the row was bound.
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
import com.elmedex.fentavex.http.bean.ComsuptionBean;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty and only grows, because addData appends and nothing in this class replaces or
     * clears the list.
     */
    private List<ComsuptionBean.LyWalletDetailListEntity> entities = new ArrayList<>();

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_CONTENT = 2;

    private onClickConsumptionListener listener;

    public ConsumptionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addData(List<ComsuptionBean.LyWalletDetailListEntity> entities) {
        // Null or empty pages are ignored without a refresh.
        if (entities == null || entities.size() <= 0) {
            return;
        }
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    public void setListener(onClickConsumptionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEAD:
                View headView = LayoutInflater.from(context)
                        .inflate(R.layout.listitem_consumption_head, parent, false);
                holder = new headViewHolder(headView);
                break;
            case TYPE_CONTENT:
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.listitem_consumption, parent, false);
                holder = new itemViewHolder(view);
                break;
            default:
                View defaultView = LayoutInflater.from(context)
                        .inflate(R.layout.listitem_consumption, parent, false);
                holder = new itemViewHolder(defaultView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CONTENT) {
            bindNormal((itemViewHolder) holder, position);
        } else {
            bindHeader((headViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The view type constant TYPE_HEAD doubles as the data's header flag. Any other flag, for
        // example 0, gives a transaction row.
        switch (entities.get(position).getDateFlag()) {
            case TYPE_HEAD:
                type = TYPE_HEAD;
                break;
            default:
                type = TYPE_CONTENT;
                break;
        }

        return type;
    }

    //常规
    private void bindNormal(itemViewHolder holder, int position) {
        final ComsuptionBean.LyWalletDetailListEntity entity = entities.get(position);
        // Type 1 is a payment shown with a minus sign. Its icon is the gift icon when the pay
        // object type is 0 and the ticket icon otherwise. Types 2 and 3 add money and show a plus
        // sign. Any other type sets neither icon nor price.
        switch (entity.getLy_type()) {
            case 1:
                if (entity.getLy_pay_obj_type() == 0) {
                    holder.ivType.setImageResource(R.mipmap.icon_consumption_gift);
                } else {
                    holder.ivType.setImageResource(R.mipmap.icon_consumption_ticket);
                }
                holder.tvPrice.setText("-" + entity.getLy_money());
                break;
            case 2:
                holder.ivType.setImageResource(R.mipmap.icon_consumption_charge);
                holder.tvPrice.setText("+" + entity.getLy_money());
                break;
            case 3:
                holder.ivType.setImageResource(R.mipmap.icon_consumption_refund);
                holder.tvPrice.setText("+" + entity.getLy_money());
                break;
        }
        holder.tvDate.setText(entity.getLy_create_time());
        holder.tvDetail.setText(entity.getLy_desc());

        // The listener is checked at bind time, so rows bound before setListener have no click
        // handler until they are rebound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onclickConsumption(entity);
                }
            });
        }
    }

    //头
    private void bindHeader(headViewHolder holder, int position) {
        // Header entries supply their own label through getDateString.
        ComsuptionBean.LyWalletDetailListEntity entity = entities.get(position);
        holder.tvMonth.setText(entity.getDateString());
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public class headViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMonth;

        public headViewHolder(View itemView) {
            super(itemView);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_consum_head_month);
        }
    }

    public class itemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPrice, tvDate, tvDetail;
        private ImageView ivType;

        public itemViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_consum_item_price);
            tvDate = (TextView) itemView.findViewById(R.id.tv_consum_item_date);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_consum_item_info);
            ivType = (ImageView) itemView.findViewById(R.id.iv_consum_item_type);
        }
    }

    /**
     * Receives the entry of a tapped transaction row.
     */
    public interface onClickConsumptionListener {
        void onclickConsumption(ComsuptionBean.LyWalletDetailListEntity entity);
    }
}
