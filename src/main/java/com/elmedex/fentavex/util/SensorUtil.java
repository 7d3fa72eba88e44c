/*
 * Turns a player activity to landscape or portrait from the device's tilt, through an
 * OrientationEventListener that starts as soon as it is built.
 */
package com.elmedex.fentavex.util;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Follows the phone's tilt on a player screen until disabled.
 */
public class SensorUtil {

    private final OrientationEventListener listener;

    public SensorUtil(final Activity activity) {
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Angles are degrees 0 to 359: near 90 or 270 means landscape, near 0 means
                // portrait. Gaps such as 45 or the upside-down 180 change nothing, so the screen
                // does not flip at a border.
                if ((orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300)) {
                    PolyvScreenUtils.setLandscape(activity);
                } else if (orientation < 30 || orientation > 330) {
                    PolyvScreenUtils.setPortrait(activity);
                }
            }
        };
        // Without a usable sensor the listener is never enabled.
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void disable() {
        listener.disable();
    }
}
