// Stand-in for the Polyv live video SDK (a video renderer, not rebuilt here): the base of a live player's controls.
package com.easefun.polyvsdk.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PolyvLiveMediaController extends FrameLayout {

    public PolyvLiveMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setMediaPlayer(IPolyvLiveVideoView player);

    public abstract void release();

    public abstract void destroy();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract void setAnchorView(View anchorView);

    public abstract void show(int timeout);

    public abstract void show();
}
