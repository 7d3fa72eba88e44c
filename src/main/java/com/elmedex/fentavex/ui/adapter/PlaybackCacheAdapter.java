/*
 * Shows a fixed list of four rows in a RecyclerView, with all text built from the row position
 * rather than from passed-in data. The row at position 1 gets the downloading icon and the others
 * get the unselected icon. The divider line is hidden on the last row. The holder looks up its
 * views once per inflated row.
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

public class PlaybackCacheAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    public PlaybackCacheAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.listitem_playback_cache, null);
        return new PlaybackCacheAdapter.cacheViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindView((PlaybackCacheAdapter.cacheViewHolder)holder, position);
    }

    private void bindView(PlaybackCacheAdapter.cacheViewHolder holder, int position) {
        // Position 1 is the only row given the downloading icon. Both branches set an icon because
        // holders are reused.
        if(position == 1) {
            holder.ivSelected.setImageResource(R.mipmap.icon_cache_downloading);
        } else {
            holder.ivSelected.setImageResource(R.mipmap.icon_unseclected);
        }

        // The name is a fixed text followed by the position; the size is the position plus "m", so
        // position 2 shows "2m".
        holder.tvName.setText("李明" + position);
        holder.tvSize.setText(position + "m");
        // Only the last row, position 3 of four, hides its divider; visibility is reset on each
        // bind for recycled holders.
        if(position == this.getItemCount() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

    }

    public int getItemCount() {
        // The row count is fixed at four.
        return 4;
    }

    public class cacheViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private ImageView ivSelected;
        private ImageView ivPlaying;
        private TextView tvName;
        private TextView tvSize;
        private View vLine;

        public cacheViewHolder(View itemView) {
            super(itemView);
            this.ivImg = (ImageView)itemView.findViewById(R.id.iv_playback_cache_img);
            this.ivSelected = (ImageView)itemView.findViewById(R.id.iv_playback_cache_sec);
            this.ivPlaying = (ImageView)itemView.findViewById(R.id.iv_playback_cache_playing);
            this.tvName = (TextView)itemView.findViewById(R.id.tv_playback_cache_list_name);
            this.tvSize = (TextView)itemView.findViewById(R.id.tv_playback_cache_list_detail);
            this.vLine = itemView.findViewById(R.id.v_playback_cache_line);
        }
    }
}
