/*
 * Lists purchased items in a RecyclerView that mixes heading rows and content rows, taking the row
 * kind from each entry's title flag. onCreateViewHolder, onBindViewHolder and isShowItemLine all
 * go through getItemViewType on the shared entitys list. The flag therefore decides the layout,
 * the bind method and whether a content row draws its bottom line. Package entries are treated
 * specially. A heading shows its title and line only for a package, and a package content row
 * shows a group-purchase view instead of the start icon while its group-buy state is 0. Taps on
 * content rows pass the entry id to the purchaseClickListener, and getHeadCount reports how many
 * heading rows the list holds.
 */
package com.elmedex.fentavex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavex.app.utils.DisplayUtil;
import com.fentavex.app.utils.ImageLoadUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.PurchaseBean;
import com.elmedex.fentavex.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until bindData or addData supplies a list; getItemCount treats null as zero rows.
     */
    private List<PurchaseBean.LyPaylistEntity.LyChannelListEntity> entitys;
    private PurchaseAdapter.purchaseClickListener listener;
    private int type = 0;

    public PurchaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void bindData(List<PurchaseBean.LyPaylistEntity.LyChannelListEntity> entitys) {
        if(entitys != null && entitys.size() > 0) {
            // Keeps the caller's list object, so a later clear or addData changes that same list.
            this.entitys = entitys;
            this.notifyDataSetChanged();
        }

    }

    public void setListener(PurchaseAdapter.purchaseClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        // Empties the list in place without notifying, so the old rows stay on screen until a
        // later notify, such as the one in addData.
        if(this.entitys != null && this.entitys.size() > 0) {
            this.entitys.clear();
        }

    }

    public void addData(List<PurchaseBean.LyPaylistEntity.LyChannelListEntity> datas) {
        // Creates the list on first use so addData works before any bindData.
        if(this.entitys == null) {
            this.entitys = new ArrayList<>();
        }

        this.entitys.addAll(datas);
        this.notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vHolder;
        // Type 0 is content and type 1 is a heading; any other flag falls back to the content
        // layout.
        switch(viewType) {
            case 0:
                // Inflating against the parent without attaching gives the row its layout params
                // from the RecyclerView, which attaches the view itself.
                View vContent = this.inflater.inflate(R.layout.listitem_purchase, parent, false);
                vHolder = new PurchaseAdapter.PurchaseViewHolder(vContent);
                break;
            case 1:
                View vHead = this.inflater.inflate(R.layout.listitem_purchase_head, parent, false);
                vHolder = new PurchaseAdapter.headViewHolder(vHead);
                break;
            default:
                View vDefault = this.inflater.inflate(R.layout.listitem_purchase, parent, false);
                vHolder = new PurchaseAdapter.PurchaseViewHolder(vDefault);
        }

        return vHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(this.getItemViewType(position)) {
            case 0:
                this.setHolder(position, (PurchaseAdapter.PurchaseViewHolder)holder);
                break;
            case 1:
                this.setHeadHolder(position, (PurchaseAdapter.headViewHolder)holder);
        }

    }

    private void setHeadHolder(int position, PurchaseAdapter.headViewHolder holder) {
        PurchaseBean.LyPaylistEntity.LyChannelListEntity entity = this.entitys.get(position);
        // The title and divider are shown only for package entries. Both branches set visibility
        // because heading holders are recycled.
        if(entity.getLy_is_package() == 1) {
            holder.tvTitle.setText(entity.getTitle());
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.vLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.GONE);
        }

    }

    private void setTestHolder(int position, PurchaseAdapter.PurchaseViewHolder holder) {
        holder.ivImg.setImageResource(ResourceUtils.getResource("icon_default_class" + (position + 1), this.context, false));
        holder.tvTime.setText("2017年08月28日/19:00～20:30");
        holder.tvName.setText("李明" + position);
    }

    private void setHolder(int position, PurchaseAdapter.PurchaseViewHolder holder) {
        final PurchaseBean.LyPaylistEntity.LyChannelListEntity entity = this.entitys.get(position);
        // The corner radius is converted from 2 dp to pixels for the current display.
        ImageLoadUtil.loadIvWithRound(entity.getLy_cover_image(), holder.ivImg, R.mipmap.icon_main_default, DisplayUtil.dpToPx(this.context, 2));
        holder.tvName.setText(entity.getLy_channel_name());
        holder.tvTime.setText(entity.getLy_live_time());
        // The group-purchase view replaces the start icon only for a package entry whose group-buy
        // state is 0; any other combination shows the start icon.
        if(entity.getLy_is_package() == 1 && entity.getLy_group_buy_state() == 0) {
            holder.vGroupPurchase.setVisibility(View.VISIBLE);
            holder.ivStart.setVisibility(View.GONE);
        } else {
            holder.vGroupPurchase.setVisibility(View.GONE);
            holder.ivStart.setVisibility(View.VISIBLE);
        }

        this.isShowItemLine(entity, position, holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A tap reports the entry's numeric id; nothing happens without a listener.
                if(PurchaseAdapter.this.listener != null) {
                    PurchaseAdapter.this.listener.onClick(entity.getLy_id());
                }

            }
        });
    }

    private void isShowItemLine(PurchaseBean.LyPaylistEntity.LyChannelListEntity entity, int position, PurchaseAdapter.PurchaseViewHolder holder) {
        // Hidden first so a recycled holder never keeps a line from an earlier bind.
        holder.vLine.setVisibility(View.GONE);
        // Shows the line under a package content row only when another content row follows.
        // Example: with flags 1, 0, 0, 1 on package entries, row 1 shows its line because row 2 is
        // content, and row 2 hides it because row 3 is a heading. The size check runs first, so
        // getItemViewType is never asked for a position past the end.
        if(entity.getLy_is_package() == 1 && position < this.getItemCount() - 1 && this.getItemViewType(position + 1) == 0) {
            holder.vLine.setVisibility(View.VISIBLE);
        }

    }

    // the title flag doubles as the view type: 0 content, 1 head
    public int getItemViewType(int position) {
        // The position must lie inside a non-null list.
        return this.entitys.get(position).getTitleFlag();
    }

    public int getItemCount() {
        return this.entitys == null?0:this.entitys.size();
    }

    /**
     * Counts entries whose title flag is 1, that is, heading rows, and returns 0 for a null or
     * empty list. For example, flags 1, 0, 0, 1, 0 give 2.
     */
    public int getHeadCount() {
        int count = 0;
        if(this.entitys != null && this.entitys.size() > 0) {
            int size = this.entitys.size();

            for(int i = 0; i < size; ++i) {
                if(this.entitys.get(i).getTitleFlag() == 1) {
                    ++count;
                }
            }
        }

        return count;
    }

    public interface purchaseClickListener {
        /**
         * Receives the id of the tapped content row.
         */
        void onClick(int id);
    }

    public class headViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private View vLine;

        public headViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = (TextView)itemView.findViewById(R.id.tv_purchase_item_title);
            this.vLine = itemView.findViewById(R.id.v_purchase_head_line);
        }
    }

    /**
     * Holds the content row views, looked up once per inflated row.
     */
    public class PurchaseViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvName;
        private TextView tvTime;
        private ImageView ivStart;
        private View vGroupPurchase;
        private View vLine;

        public PurchaseViewHolder(View itemView) {
            super(itemView);
            this.ivImg = (ImageView)itemView.findViewById(R.id.iv_purchase_item_imng);
            this.ivStart = (ImageView)itemView.findViewById(R.id.iv_purchase_item_start);
            this.vGroupPurchase = itemView.findViewById(R.id.ll_purchase_item_group);
            this.tvName = (TextView)itemView.findViewById(R.id.tv_purchase_item_name);
            this.tvTime = (TextView)itemView.findViewById(R.id.tv_purchase_item_time);
            this.vLine = itemView.findViewById(R.id.v_purchase_item_line);
        }
    }
}
