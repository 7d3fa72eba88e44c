// Stand-in for the Polyv VOD SDK (a video renderer, not rebuilt here).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {
    void callback(boolean start, boolean end);
}
