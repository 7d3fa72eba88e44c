/*
 * Overlay fragment for scrolling comments. onCreateView makes an empty FrameLayout, and
 * sendDanmaku adds one BarrageView per text. show and hide toggle the layer, and hide also drops
 * every running message.
 */
package com.elmedex.fentavex.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elmedex.fentavex.widget.BarrageView;

/**
 * The danmaku layer over a player: each message runs across it as a BarrageView.
 */
public class PolyvDanmuFragment extends Fragment {

    protected FrameLayout danmuLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        danmuLayout = new FrameLayout(inflater.getContext());
        return danmuLayout;
    }

    public void sendDanmaku(String text) {
        // A message is dropped, not queued, if the view does not exist yet, if the fragment has no
        // activity, or if the layer is hidden.
        if (danmuLayout != null && getActivity() != null && danmuLayout.getVisibility() == View.VISIBLE) {
            BarrageView barrageView = new BarrageView(getActivity(), danmuLayout);
            barrageView.setText(text);
            danmuLayout.addView(barrageView);
        }
    }

    public void show() {
        if (danmuLayout != null) {
            danmuLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (danmuLayout != null) {
            danmuLayout.setVisibility(View.GONE);
            // Removing the views means the next show starts from an empty layer.
            danmuLayout.removeAllViews();
        }
    }
}
