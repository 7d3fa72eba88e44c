/*
 * Shows a RecyclerView list of entries where each entry is drawn either as a heading row or as a
 * content card, chosen per position from the entry's top flag. Callers fill the shared entities
 * list through bindData, addData and addTopData. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read that same list, so the flag on an entry decides both which layout is
 * inflated and which bind method runs. Content cards show a cover image, name, viewer count, price
 * and a live marker. Taps on a card go to the registered onMainClassClick as the entry's id in
 * string form.
 */
package com.elmedex.fentavex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavex.app.utils.ImageLoadUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewMainClassBean;
import com.elmedex.fentavex.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MainClassAdapter extends RecyclerView.Adapter {
    /**
     * View type constants. getItemViewType returns TYPE_TOP for entries whose isTop is true and
     * TYPE_CONTENT otherwise, and onCreateViewHolder picks the layout from them.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_CONTENT = 1;
    private Context context;
    private LayoutInflater inflater;
    private MainClassAdapter.onMainClassClick clickListener;
    /**
     * Starts as an empty list so addData and addTopData can append before any bindData call.
     */
    private List<NewMainClassBean.ChannelClassListEntity.ChannelListEntity> entities = new ArrayList<>();

    public MainClassAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void bindData(List<NewMainClassBean.ChannelClassListEntity.ChannelListEntity> entities) {
        // Keeps the caller's list object itself, so later addData, addTopData and clear change
        // that same list. A null list here makes getItemCount return 0.
        this.entities = entities;
        this.notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list in place without telling the RecyclerView, so the old rows stay on
        // screen until a later call that notifies, such as addData or bindData.
        if(this.entities != null && this.entities.size() != 0) {
            this.entities.clear();
        }

    }

    public void addData(List<NewMainClassBean.ChannelClassListEntity.ChannelListEntity> entities) {
        // Null or empty input is ignored and triggers no refresh.
        if(entities != null && entities.size() != 0) {
            this.entities.addAll(entities);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Appends a heading entry that carries only the top flag and a name, so it binds as a TYPE_TOP
     * row. No notify is made here, so it appears once addData or bindData refreshes the list.
     * Calling addTopData before addData puts the heading above that batch of content entries.
     */
    public void addTopData(String name) {
        NewMainClassBean.ChannelClassListEntity.ChannelListEntity topEntity = new NewMainClassBean.ChannelClassListEntity.ChannelListEntity();
        topEntity.setTop(true);
        topEntity.setTopName(name);
        this.entities.add(topEntity);
    }

    public void setClickListener(MainClassAdapter.onMainClassClick clickListener) {
        this.clickListener = clickListener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Heading rows use the detail-head layout; TYPE_CONTENT and any other type use the grid
        // item layout.
        switch(viewType) {
            case TYPE_TOP:
                View topView = this.inflater.inflate(R.layout.listitem_mainclass_detail_head, null);
                holder = new MainClassAdapter.classviewHeadHolder(topView);
                break;
            case TYPE_CONTENT:
                View view = this.inflater.inflate(R.layout.griditem_main_class, null);
                holder = new MainClassAdapter.classViewHolder(view);
                break;
            default:
                View defaultView = this.inflater.inflate(R.layout.griditem_main_class, null);
                holder = new MainClassAdapter.classViewHolder(defaultView);
        }

        return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the entry, so the cast matches the holder that
        // onCreateViewHolder built for that same type.
        switch(this.getItemViewType(position)) {
            case TYPE_TOP:
                this.onBindHead(position, (MainClassAdapter.classviewHeadHolder)holder);
                break;
            case TYPE_CONTENT:
                this.onBindData(position, (MainClassAdapter.classViewHolder)holder);
        }

    }

    private void onBindHead(int position, MainClassAdapter.classviewHeadHolder holder) {
        NewMainClassBean.ChannelClassListEntity.ChannelListEntity entity = this.entities.get(position);
        holder.tvName.setText(entity.getTopName());
    }

    private void onBindData(int position, MainClassAdapter.classViewHolder holder) {
        // Final so the click callback reports the entry bound to this holder; a later bind
        // replaces the listener with one for the new entry.
        final NewMainClassBean.ChannelClassListEntity.ChannelListEntity entity = this.entities.get(position);
        ImageLoadUtil.loadIvWithRound(entity.getImage(), holder.ivImg, R.mipmap.icon_main_default, 4);
        holder.tvFlag.setVisibility(View.GONE);
        holder.tvClassName.setText(entity.getName());
        // Viewer count followed by a fixed suffix meaning "people watching".
        holder.tvPlayCount.setText(entity.getLookersText() + "人观看");
        // Only the exact string "0" or an empty or null price shows the free label. Any other
        // value is shown after a yuan sign, so "9.9" becomes "¥9.9".
        if ("0".equals(entity.getVideoPrice()) || TextUtils.isEmpty(entity.getVideoPrice())) {
            holder.tvPrice.setText("免费");
        } else {
            holder.tvPrice.setText("¥"+entity.getVideoPrice());
        }

        // The listener is attached only when one is registered at bind time, so rows bound before
        // setClickListener get it on their next bind.
        if(this.clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Appending an empty string turns the id into the String the callback takes;
                    // for example, 42 is sent as "42".
                    MainClassAdapter.this.clickListener.onclick(entity.getId()+"");
                }
            });
        }

        // The live marker is shown only when the live state is exactly 1.
        if(entity.getLiveState() == 1){
            holder.tvFlag.setVisibility(View.VISIBLE);
        }else {
            holder.tvFlag.setVisibility(View.GONE);
        }
    }

    private void onBindTest(int position, MainClassAdapter.classViewHolder holder) {
        holder.ivImg.setImageResource(ResourceUtils.getResource("icon_default_class" + (position + 1), this.context, false));
        holder.tvClassName.setText("李明" + position);
        if(this.clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MainClassAdapter.this.clickListener.onclick("100");
                }
            });
        }

    }

    public int getItemCount() {
        // A null list, left by bindData(null), counts as zero rows.
        return this.entities == null?0:this.entities.size();
    }

    public int getItemViewType(int position) {
        // Reads the entry's top flag, so the position must lie inside the list.
        boolean isTop = this.entities.get(position).isTop();
        return isTop?TYPE_TOP:TYPE_CONTENT;
    }

    /**
     * Callback for taps on content cards; it receives the entry id as a string.
     */
    public interface onMainClassClick {
        void onclick(String id);
    }

    /**
     * Holds the content card views, looked up once per inflated row so that binds don't search the
     * view tree again.
     */
    class classViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvClassName;
        private TextView tvPlayCount;
        private TextView tvFlag;
        private TextView tvPrice;

        public classViewHolder(View itemView) {
            super(itemView);
            this.tvClassName = (TextView)itemView.findViewById(R.id.tv_main_item_name);
            this.tvPlayCount = (TextView)itemView.findViewById(R.id.tv_main_item_playtimes);
            this.tvFlag = (TextView)itemView.findViewById(R.id.tv_main_item_flag);
            this.ivImg = (ImageView)itemView.findViewById(R.id.iv_main_item_class);
            this.tvPrice = (TextView)itemView.findViewById(R.id.tv_main_item_price);
        }
    }

    /**
     * Holds the heading row's single text view.
     */
    class classviewHeadHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public classviewHeadHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView)itemView.findViewById(R.id.tv_detail_name);
        }
    }
}
