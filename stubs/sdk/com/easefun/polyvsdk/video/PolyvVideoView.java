// Stand-in for the Polyv VOD SDK (a video renderer, not rebuilt here). It draws no video; setVid
// prepares the video on the main thread (onPrepared) and then plays it; a tap on the view reaches the
// gesture listener.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {

    private boolean prepared;
    private boolean playing;

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gestureClickListener != null) {
                    gestureClickListener.callback(true, true);
                }
            }
        });
    }

    /**
     * The controller is ignored, so it is never shown, hidden or given this view. The real view
     * drives its controls.
     */
    public void setMediaController(PolyvBaseMediaController controller) {
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenPreload(boolean open, int count) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setNeedGestureDetector(boolean need) {
    }

    /**
     * vid, bitrate and mustFromLocal are ignored; the real view loads the video they name.
     */
    public void setVid(String vid, int bitrate, boolean mustFromLocal) {
        prepared = false;
        post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                playing = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onActivityResume() {
    }

    public boolean onActivityStop() {
        boolean was = playing;
        playing = false;
        return was;
    }

    public void release() {
        playing = false;
        prepared = false;
    }

    public void destroy() {
        release();
    }
}
