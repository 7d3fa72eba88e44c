// Stand-in for the Polyv VOD SDK (a video renderer, not rebuilt here): the listeners of a VOD view.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;

public abstract class PolyvVideoViewListenerEvent extends FrameLayout {

    protected IPolyvOnPreparedListener2 preparedListener;
    /**
     * Nothing here ever calls this listener, whereas the real view calls onCompletion when a video
     * ends.
     */
    protected IPolyvOnCompletionListener2 completionListener;
    protected IPolyvOnGestureClickListener gestureClickListener;

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(IPolyvOnCompletionListener2 l) {
        completionListener = l;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener l) {
        gestureClickListener = l;
    }
}
