/*
 * Uses the device orientation sensor to rotate an Activity between portrait and landscape. The
 * listener compares the sensor angle with the Activity's current orientation and the two flags set
 * by toggle, and rotates only when switchFlag is true. enable and disable start and stop sensing.
 */
package com.elmedex.fentavex.util;

import android.app.Activity;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * 感应屏幕切换横竖屏
 *
 */

public class PolyvSensorHelper {
    private boolean switchFlag;
    private boolean isLandscape;

    private OrientationEventListener eventListener;

    public PolyvSensorHelper(Activity activity) {
        // Only a weak reference is kept, so the listener does not hold the Activity alive, and
        // readings after it is gone are ignored.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        eventListener = new OrientationEventListener(activity.getApplicationContext()) {

            @Override
            public void onOrientationChanged(int orientation) {
                Activity activity = activityRef.get();
                if (activity == null)
                    return;
                // 获取当前是否为竖屏
                boolean isPortrait = PolyvScreenUtils.isPortrait(activity);
                // Angles of 0-10, 350-359 and 170-190 degrees count as upright. The unknown
                // reading -1 matches neither band and changes nothing.
                if (orientation > -1 && orientation <= 10 || orientation >= 350
                        || orientation <= 190 && orientation >= 170) {
                    if (!isPortrait && switchFlag && !isLandscape) { // 切换竖屏
                        PolyvScreenUtils.setPortrait(activity);
                    }
                    if (isPortrait && !isLandscape) { // 切换横屏
                        // Setting the flag arms the sideways branch: a later angle near 90 or 270
                        // with switchFlag on then calls setLandscape.
                        isLandscape = !isLandscape;
                    }
                } else if (orientation <= 100 && orientation >= 80
                        || orientation <= 280 && orientation >= 260) {
                    // Angles of 80-100 and 260-280 count as sideways. The Activity turns landscape
                    // only while portrait, with switchFlag on and isLandscape set.
                    if (isPortrait && switchFlag && isLandscape) {
                        PolyvScreenUtils.setLandscape(activity);
                    }
                    if (!isPortrait && isLandscape) { // 切换竖屏
                        // Clearing the flag arms the upright branch, so a later upright angle can
                        // return the Activity to portrait.
                        isLandscape = !isLandscape;
                    }
                }
            }
        };
    }

    public void enable() {
        // 开启屏幕方向感应
        eventListener.enable();
    }

    public void disable() {
        eventListener.disable();
    }

    /**
     * Both flags are overwritten and read on the next sensor reading, so no rotation happens while
     * switchFlag is false.
     */
    public void toggle(boolean switchFlag, boolean isLandscape) {
        this.switchFlag = switchFlag;
        this.isLandscape = isLandscape;
    }
}
