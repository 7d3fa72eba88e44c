/*
 * Playback hooks onto the base layer: start and resume show it, while pause and setVid hide it,
 * which also clears the running messages.
 */
package com.elmedex.fentavex.ui.live;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * The danmaku layer of a replay: it runs only while the video plays.
 */
public class PolyvPlayerDanmuFragment extends PolyvDanmuFragment {

    /**
     * A new video: the danmaku of the last one go.
     */
    public void setVid(String vid, PolyvVideoView videoView) {
        pause();
    }

    public void start() {
        show();
    }

    public void resume() {
        show();
    }

    public void pause() {
        hide();
    }
}
