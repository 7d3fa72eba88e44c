/*
 * Shows a grid of gifts where tapping one raises its count and sets every other gift's count to
 * zero. After any tap, only the tapped gift has a nonzero count. The adapter works on the entity
 * objects passed to its constructor, so these counts are visible to any other holder of the same
 * objects. getSelectedEntity and resetAllCount read and clear that same state. Each change rebinds
 * the whole grid so every cell's count badge and highlight match the entities.
 */
package com.elmedex.fentavex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavex.app.utils.ImageLoadUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewPlayDetailBean;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity> giftsEntities;

    public GiftAdapter(Context context, List<NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity> giftsEntities) {
        inflater = LayoutInflater.from(context);
        this.giftsEntities = giftsEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.griditem_gift, null);
        return new giftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((giftViewHolder) holder, position);
    }

    private void bindView(giftViewHolder holder, final int position) {
        final NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity entity =
                giftsEntities.get(position);
        String giftName = entity.getGiftName();
        ImageLoadUtil.loadIv(entity.getGiftImg(), holder.ivGift);
        holder.tvName.setText(giftName);
        holder.tvPrice.setText("￥ " + entity.getGiftPrice());

        // A zero count hides the badge with INVISIBLE, which keeps its space so the cell layout
        // does not shift.
        if (entity.getCount() == 0) {
            holder.tvCount.setVisibility(View.INVISIBLE);
        } else {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText("× " + entity.getCount());
        }

        // The highlight follows the entity's own selected flag. Otherwise the background is
        // cleared with 0, so a recycled cell drops an old highlight.
        if (entity.isSelected()) {
            holder.vGiftInfo.setBackgroundResource(R.drawable.bg_gift_sec);
        } else {
            holder.vGiftInfo.setBackgroundResource(0);
        }

        // The listener is set again on every bind so the click uses this cell's position.
        holder.vGiftInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGiftCount(position);
            }
        });

    }

    private void setGiftCount(int position) {
        // Positions at or past the end are ignored. For example, tapping position 1 twice in a
        // three-gift grid calls addCount on gift 1 twice, while gifts 0 and 2 are set to 0 each
        // time.
        if (getItemCount() > position) {
            int size = getItemCount();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    giftsEntities.get(position).addCount();
                } else {
                    giftsEntities.get(i).setCount(0);
                }
            }
            // A full refresh is needed because other cells' counts may have changed too.
            notifyDataSetChanged();
        }
    }

    public void resetAllCount() {
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            giftsEntities.get(i).setCount(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first entity whose selected flag is set, or null when none is set or the list is
     * empty.
     */
    public NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity getSelectedEntity() {
        NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity entity = null;
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            if (giftsEntities.get(i).isSelected()) {
                entity = giftsEntities.get(i);
                break;
            }
        }
        return entity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the loops in this class then do nothing.
        return giftsEntities == null ? 0 : giftsEntities.size();
    }

    public class giftViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCount, tvName, tvPrice;
        private ImageView ivGift;
        private View vGiftInfo;

        public giftViewHolder(View itemView) {
            super(itemView);
            tvCount = (TextView) itemView.findViewById(R.id.tv_gift_count);
            tvName = (TextView) itemView.findViewById(R.id.tv_gift_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_gift_price);
            ivGift = (ImageView) itemView.findViewById(R.id.iv_gift_img);
            vGiftInfo = itemView.findViewById(R.id.ll_gift_info);
        }
    }
}
