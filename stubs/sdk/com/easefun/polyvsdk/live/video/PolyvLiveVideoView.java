// Stand-in for the Polyv live video SDK (a video renderer, not rebuilt here). It draws no video; it
// keeps the play state: setLivePlay starts playing, start and pause switch it, and an activity stop
// pauses it and tells whether it was playing.
package com.easefun.polyvsdk.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PolyvLiveVideoView extends FrameLayout implements IPolyvLiveVideoView {

    private PolyvLiveMediaController controller;
    private String channelId;
    private boolean playing;

    public PolyvLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(PolyvLiveMediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenPreload(boolean open, int count) {
    }

    public void setNeedGestureDetector(boolean need) {
    }

    /**
     * userId and isMute are ignored, and no stream is opened. The real view joins the channel and
     * mutes the audio when isMute is true.
     */
    public void setLivePlay(String userId, String channelId, boolean isMute) {
        this.channelId = channelId;
        playing = true;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void start() {
        if (channelId != null) {
            playing = true;
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    public void onActivityResume() {
    }

    public boolean onActivityStop() {
        boolean was = playing;
        playing = false;
        return was;
    }

    public void destroy() {
        playing = false;
        channelId = null;
    }
}
