/*
 * Shows the playback courses from a SignUpBean response in a RecyclerView grid, one cell per
 * course with its name and a thumbnail loaded through ImageLoadUtil. The list starts out null and
 * is filled only through bindData, which replaces it and redraws the whole grid.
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
import com.elmedex.fentavex.http.bean.SignUpBean;

import java.util.List;

public class SignupPlaybackAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private List<SignUpBean.LyCoursesEntity> coursesEntities;

    public SignupPlaybackAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored, so the grid keeps what it showed before; an empty list
     * never clears it.
     */
    public void bindData(List<SignUpBean.LyCoursesEntity> entities){
        if(entities == null || entities.size() <= 0){
            return;
        }

        coursesEntities = entities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.griditem_signup_playback, null);
        return new playbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((playbackViewHolder)holder, position);
    }

    private void bindView(playbackViewHolder holder, int position) {
        // coursesEntities is non-null here because getItemCount reports zero rows until bindData
        // has stored a list.
        SignUpBean.LyCoursesEntity entity = coursesEntities.get(position);
        holder.tvName.setText(entity.getLy_name());
        ImageLoadUtil.loadIv(entity.getLy_thumbnail(), holder.ivPlayback);
    }

    @Override
    public int getItemCount() {
        return coursesEntities == null?0:coursesEntities.size();
    }

    public class playbackViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPlayback;
        private TextView tvName;

        public playbackViewHolder(View itemView) {
            super(itemView);
            ivPlayback = (ImageView) itemView.findViewById(R.id.iv_signup_playback);
            tvName = (TextView) itemView.findViewById(R.id.tv_signup_playback);
        }
    }
}
