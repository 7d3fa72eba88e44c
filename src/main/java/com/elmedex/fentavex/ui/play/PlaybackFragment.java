/*
 * Lists a channel's recorded videos and passes the one the user taps on to the host. bindData and
 * addData hand lists straight to PlaybackListAdapter, and the adapter's row click forwards its url
 * string to the plyabackClickListener set through setClickListener. The live entry view is hidden
 * when the view is built.
 */
package com.elmedex.fentavex.ui.play;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewPlayDetailBean;
import com.elmedex.fentavex.ui.adapter.PlaybackListAdapter;
import com.elmedex.fentavex.ui.base.FentavexBaseFragment;

import java.util.List;

public class PlaybackFragment extends FentavexBaseFragment {
    private RecyclerView rvPlaybackList;
    private PlaybackListAdapter playbackAdapter;
    private View vLive;
    private plyabackClickListener clickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_playback, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Hands a new list to the adapter; like addData, it relies on playbackAdapter, which exists
     * only after onViewCreated has run initView.
     */
    public void bindData(List<NewPlayDetailBean.VideosEntity> entities) {
        playbackAdapter.bindData(entities);
    }

    public void addData(List<NewPlayDetailBean.VideosEntity> entities) {
        playbackAdapter.addData(entities);
    }

    public void setClickListener(plyabackClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initView() {
        rvPlaybackList = (RecyclerView) findViewById(R.id.rv_play_playback);
        vLive = findViewById(R.id.ll_play_playback_live);
        playbackAdapter = new PlaybackListAdapter(context);
        playbackAdapter.setListener(new PlaybackListAdapter.playbackClickListener() {
            @Override
            public void onClick(String url) {
                // Taps before setClickListener has been called, or after it was given null, are
                // dropped rather than failing.
                if (clickListener != null)
                    clickListener.clickPlayBack(url);
            }
        });
        rvPlaybackList.setLayoutManager(new LinearLayoutManager(context));
        rvPlaybackList.setItemAnimator(new DefaultItemAnimator());
        rvPlaybackList.setAdapter(playbackAdapter);
        vLive.setOnClickListener(this);
        // The live entry starts hidden; setLiveViewStatus is called only here, with false.
        setLiveViewStatus(false);
    }

    private void setLiveViewStatus(boolean isShow) {
        vLive.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void bindAdapter() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_play_playback_live:
                break;

        }
    }

    /**
     * Implemented by the host; clickPlayBack receives the string that the adapter's callback
     * passes as url.
     */
    public interface plyabackClickListener {
        void clickPlayBack(String playbackId);
    }
}
