/*
 * Shows a fixed list of four cache rows filled from the row position alone. The image comes from
 * ResourceUtils.getTestResource, and the percent label and progress bar both use the position as
 * their value. setShowChoice turns on a choice mode that shows a status icon on each row. Tapping
 * that icon records the position in a shared selection set and rebinds the row so the selected
 * icon appears. Positions are only ever added to that set, so a row stays marked across mode
 * changes.
 */
package com.elmedex.fentavex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.util.ResourceUtils;

public class CacheAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Whether rows show the status icon; it is false until setShowChoice(true) is called.
     */
    private boolean isShowChoice = false;
    /**
     * Positions tapped in choice mode; bindView reads this set to pick each row's status icon.
     */
    private Set<Integer> selections = new HashSet<>();

    public CacheAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public void setShowChoice(boolean showChoice) {
        isShowChoice = showChoice;
        // Rebinds every row so each status icon picks up the new visibility.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_cache, parent, false);
        return new cacheViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((cacheViewHolder) holder, position);
    }

    private void bindView(final cacheViewHolder holder, final int position) {
        // Row content depends only on position, so the four rows get progress values 0 to 3 and
        // matching label text.
        holder.ivImg.setImageResource(ResourceUtils.getTestResource(position, context));
        holder.tvPercent.setText("已下载" + position + "%");
        holder.tvName.setText("唐俊乔" + position);
        holder.pbPercent.setProgress(position);
        // Resource 0 clears the image, so a recycled holder from a selected row does not keep the
        // icon.
        holder.ivStatus.setImageResource(selections.contains(position) ? R.mipmap.icon_cache_sec : 0);
        if (isShowChoice == true) {
            holder.ivStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivStatus.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so it captures this row's position. A GONE icon
        // receives no taps, so selection can only happen in choice mode.
        holder.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(holder, position);
            }
        });
    }

    /**
     * Marks the row selected and asks for it to be rebound; bindView shows the selected icon on
     * the selected rows only.
     */
    private void setSelection(cacheViewHolder holder, int position) {
        selections.add(position);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed because the adapter has no data list, so positions are always 0 to 3.
        return 4;
    }


    public class cacheViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivStatus, ivImg;
        private TextView tvPercent, tvName;
        private ProgressBar pbPercent;

        public cacheViewHolder(View itemView) {
            super(itemView);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_cache_item);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_cache_item_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_cache_item_name);
            tvPercent = (TextView) itemView.findViewById(R.id.tv_cache_item_progress);
            pbPercent = (ProgressBar) itemView.findViewById(R.id.pb_cache_item);
        }
    }
}
