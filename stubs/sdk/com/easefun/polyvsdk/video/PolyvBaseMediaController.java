// Stand-in for the Polyv VOD SDK (a video renderer, not rebuilt here): the base of a VOD player's controls.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PolyvBaseMediaController extends FrameLayout {

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract boolean isShowing();

    public abstract void show();

    public abstract void hide();
}
