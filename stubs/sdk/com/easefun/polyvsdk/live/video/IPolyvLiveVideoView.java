// Stand-in for the Polyv live video SDK (a video renderer, not rebuilt here).
package com.easefun.polyvsdk.live.video;

public interface IPolyvLiveVideoView {
    boolean isPlaying();

    void start();

    void pause();
}
