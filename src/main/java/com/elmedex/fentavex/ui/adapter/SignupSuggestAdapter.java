/*
 * Renders recommended themes from a SignUpBean response as a grid, each cell with a thumbnail, a
 * name, a play count and an optional promotion badge. Data arrives through bindData, which swaps
 * in the list and redraws everything; until then the grid has no rows.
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
import com.elmedex.fentavex.http.bean.SignUpBean;

import java.util.List;

public class SignupSuggestAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private List<SignUpBean.LyRecomThemesEntity> suggestEntities;

    public SignupSuggestAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty input returns early and leaves the previous list and display unchanged.
     */
    public void bindData(List<SignUpBean.LyRecomThemesEntity> entitys){
        if(entitys == null || entitys.size() == 0){
            return;
        }

        suggestEntities = entitys;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.griditem_signup_suggest, null);
        return new suggestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((suggestViewHolder)holder, position);
    }

    private void bindViewHolder(suggestViewHolder holder, int position) {
        SignUpBean.LyRecomThemesEntity entity = suggestEntities.get(position);

        // Both states are set on every bind because recycled holders keep the visibility left by
        // their previous row; an empty or null promotion icon hides the badge.
        if(TextUtils.isEmpty(entity.getLy_icon_promotion())){
            holder.ivFree.setVisibility(View.GONE);
        }else{
            holder.ivFree.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadIv(entity.getLy_icon_promotion(), holder.ivFree);
        }

        ImageLoadUtil.loadIv(entity.getLy_thumbnail(), holder.ivSuggest);
        holder.tvName.setText(entity.getLy_name());
        // The count is placed inside a fixed label, e.g. a visit count of 12 gives 已播放12次.
        holder.tvPlayTimes.setText("已播放"+entity.getLy_visit_count()+"次");
    }

    @Override
    public int getItemCount() {
        return suggestEntities == null?0:suggestEntities.size();
    }

    public class suggestViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivFree;
        private TextView tvName, tvPlayTimes;
        private ImageView ivSuggest;

        public suggestViewHolder(View itemView) {
            super(itemView);
            ivFree = (ImageView) itemView.findViewById(R.id.iv_signup_suggest_falg);
            tvName = (TextView) itemView.findViewById(R.id.tv_signup_suggest_name);
            tvPlayTimes = (TextView) itemView.findViewById(R.id.tv_signup_suggest_playtime);
            ivSuggest = (ImageView) itemView.findViewById(R.id.iv_signup_suggest);
        }
    }
}
