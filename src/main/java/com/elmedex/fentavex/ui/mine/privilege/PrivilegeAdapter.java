/*
 * A RecyclerView adapter for the flattened privilege list built by PrivilegeActivity. Entries with
 * headFlag 1 render as section headers (view type 0), and all other entries render as content rows
 * (type 1). A content row shows original and special prices, time info and name, plus an action
 * button that forwards its entity to the listener. The adapter keeps a reference to the list
 * passed to bindData rather than copying it. Until bindData receives a non-empty list, the adapter
 * reports zero items.
 */
package com.elmedex.fentavex.ui.mine.privilege;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.PrivilegeBean;

import java.util.List;

public class PrivilegeAdapter extends RecyclerView.Adapter {

    /**
     * This stays null until the first non-empty bindData call; getItemCount returns 0 while it is
     * null.
     */
    private List<PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity> entities;

    private privilegeActionListener listener;
    private Context context;
    private LayoutInflater inflater;

    public interface privilegeActionListener{
        void onClickAction(PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity entity);
    }

    public PrivilegeAdapter(Context context,privilegeActionListener listener){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void bindData(List<PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity> entities){
        // A null or empty list is ignored, so this call cannot clear rows that were bound earlier.
        if(entities == null || entities.size() == 0){
            return;
        }
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns 0 or 1, and the default branch falls back to the content
        // layout for any other value.
        switch (viewType){
            case 0:
                View headView = inflater.inflate(R.layout.listitem_privilege_head,parent,false);
                holder = new headViewHolder(headView);
                break;
            case 1:
                View contentView = inflater.inflate(R.layout.listitem_privilege_content,parent,false);
                holder = new contentViewHolder(contentView);
                break;
            default:
                View defaultView = inflater.inflate(R.layout.listitem_privilege_content,parent,false);
                holder = new contentViewHolder(defaultView);
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are the entries PrivilegeActivity marked with headFlag 1.
        return entities.get(position).getHeadFlag()==1?0:1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the cast matches the holder that
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)){
            case 0:
                bindHead((headViewHolder) holder,position);
                break;
            case 1:
                bindContent((contentViewHolder) holder,position);
                break;
        }
    }

    private void bindHead(headViewHolder holder, int position) {
        // vFree is hidden only on a header at position 0. In [header0, S, S, header1, ...], it is
        // hidden for header0 and shown for header1.
        if(position == 0){
            holder.vFree.setVisibility(View.GONE);
        }else{
            holder.vFree.setVisibility(View.VISIBLE);
        }
        PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity entity = entities.get(position);
        // Type 0 gets the special-offer icon and label, and any other value gets the free-order
        // ones.
        if(entity.getPrivilegeType() == 0){
            holder.ivFlag.setImageResource(R.mipmap.icon_privilege_special_offer);
            holder.tvName.setText("特价特权");
        }else{
            holder.ivFlag.setImageResource(R.mipmap.icon_privilege_free_single);
            holder.tvName.setText("免单特权");
        }
    }

    /**
     * Fills in fixed sample prices. The divider is hidden on the last row, or when the next row is
     * a header and that header is not itself the last row.
     */
    private void bindTestContent(contentViewHolder holder, int position) {
        holder.tvOldPrice.setText("原价：￥100");
        holder.tvNewPrice.setText("特价：￥122");
        if(position == getItemCount()-1){
            holder.vLine.setVisibility(View.INVISIBLE);
        }else if(position+1 < getItemCount()-1 && getItemViewType(position+1) == 0){
            holder.vLine.setVisibility(View.INVISIBLE);
        }else{
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }

    private void bindContent(contentViewHolder holder, int position) {

        // final lets the click listener below capture the entity bound at this position.
        final PrivilegeBean.LyWhitelistSpecialRightListEntity.LyFreeEntity entity = entities.get(position);

        holder.tvOldPrice.setText("原价：￥"+entity.getLy_original_price());
        holder.tvNewPrice.setText("特价：￥"+entity.getLy_price());
        holder.tvDeadTime.setText(entity.getLy_time_info());
        holder.tvName.setText(entity.getLy_name());

        // Only the final row hides its divider; a content row directly before a header keeps it.
        if(position == getItemCount()-1){
            holder.vLine.setVisibility(View.INVISIBLE);
        }else{
            holder.vLine.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind and replaces the old one, so a recycled holder
        // reports the entity it currently shows.
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    listener.onClickAction(entity);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // This null check keeps the RecyclerView from querying a list that has not been bound.
        return entities == null?0:entities.size();
    }

    private class headViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivFlag;
        private View vFree;
        private TextView tvName;

        public headViewHolder(View itemView) {
            super(itemView);
            ivFlag = (ImageView) itemView.findViewById(R.id.iv_privilege_head_flag);
            tvName = (TextView) itemView.findViewById(R.id.tv_privilege_head_name);
            vFree = itemView.findViewById(R.id.v_privilege_head_free);
        }
    }

    private class contentViewHolder extends RecyclerView.ViewHolder{
        private TextView tvAction;
        private TextView tvName;
        private TextView tvDeadTime;
        private TextView tvNewPrice;
        private TextView tvOldPrice;
        private View vLine;

        public contentViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_privilege_item_name);
            tvAction = (TextView) itemView.findViewById(R.id.tv_privilege_item_action);
            tvDeadTime = (TextView) itemView.findViewById(R.id.tv_privilege_item_time);
            tvNewPrice = (TextView) itemView.findViewById(R.id.tv_privilege_item_new_price);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_privilege_item_old_price);
            vLine = itemView.findViewById(R.id.v_privilege_item_line);
        }
    }


}
