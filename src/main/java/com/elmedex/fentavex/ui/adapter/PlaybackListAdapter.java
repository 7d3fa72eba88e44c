/*
 * Lists video entries in a RecyclerView, marks the selected one with a playing indicator and
 * passes its watch URL to a listener when tapped. bindData replaces the list and addData appends
 * to it; both ignore null or empty input. A tap first runs selectedIndex, which leaves exactly one
 * entry flagged and redraws all rows, and then calls the playbackClickListener with that entry's
 * watch URL. The selected flag lives on the entries themselves, so entries passed in already
 * flagged show as playing.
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

import java.util.ArrayList;
import java.util.List;

public class PlaybackListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until the first non-empty bindData or addData; getItemCount treats null as zero rows.
     */
    private List<NewPlayDetailBean.VideosEntity> playBackEntities;
    private playbackClickListener listener;

    public PlaybackListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(playbackClickListener listener) {
        this.listener = listener;
    }

    public void bindData(List<NewPlayDetailBean.VideosEntity> entities) {
        if(entities != null && entities.size() != 0) {
            // Keeps the caller's list object, so a later addData appends into that same list.
            this.playBackEntities = entities;
            this.notifyDataSetChanged();
        }

    }

    public void addData(List<NewPlayDetailBean.VideosEntity> entities) {
        if(entities != null && entities.size() != 0) {
            // Creates the list on first use so addData works without a prior bindData.
            if(this.playBackEntities == null) {
                this.playBackEntities = new ArrayList<>();
            }

            this.playBackEntities.addAll(entities);
            this.notifyDataSetChanged();
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.listitem_playback_list, null);
        return new PlaybackListAdapter.playbackViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindView((PlaybackListAdapter.playbackViewHolder)holder, position);
    }

    private void bindView(PlaybackListAdapter.playbackViewHolder holder, final int position) {
        final NewPlayDetailBean.VideosEntity entity = this.playBackEntities.get(position);
        // The divider is hidden on the last row only. It is set both ways because holders are
        // recycled.
        if(position == this.getItemCount() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        // The playing indicator follows the entry's selected flag.
        if(entity.isSelected()) {
            holder.ivStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivStatus.setVisibility(View.GONE);
        }

        ImageLoadUtil.loadIvWithRound(entity.getCover_url(), holder.ivImg, R.mipmap.icon_playback_default, 4);
        holder.tvName.setText(entity.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The selection is updated before the listener runs, so the highlight moves even
                // when no listener is set.
                PlaybackListAdapter.this.selectedIndex(position);
                if(PlaybackListAdapter.this.listener != null) {
                    PlaybackListAdapter.this.listener.onClick(entity.getWatch_url());
                }

            }
        });
    }

    private void selectedIndex(int position) {
        // A null list or a position past the end changes nothing and skips the refresh.
        if(this.playBackEntities != null && this.playBackEntities.size() > position) {
            int size = this.getItemCount();

            // Example: with three entries and entry 0 selected, tapping position 2 clears entry 0,
            // flags entry 2, and the refresh moves the indicator.
            for(int i = 0; i < size; ++i) {
                if(i == position) {
                    this.playBackEntities.get(i).setSelected(true);
                } else {
                    this.playBackEntities.get(i).setSelected(false);
                }
            }

            this.notifyDataSetChanged();
        }

    }

    public int getItemCount() {
        return this.playBackEntities == null?0:this.playBackEntities.size();
    }

    /**
     * Receives the watch URL of the tapped entry.
     */
    public interface playbackClickListener {
        void onClick(String watchUrl);
    }

    public class playbackViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvName;
        private TextView tvDetail;
        private View vLine;
        private ImageView ivStatus;

        public playbackViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView)itemView.findViewById(R.id.tv_playback_list_name);
            this.tvDetail = (TextView)itemView.findViewById(R.id.tv_playback_list_detail);
            this.ivImg = (ImageView)itemView.findViewById(R.id.iv_playback_list_img);
            this.vLine = itemView.findViewById(R.id.v_playback_list_line);
            this.ivStatus = (ImageView)itemView.findViewById(R.id.iv_playback_list_playing);
        }
    }
}
