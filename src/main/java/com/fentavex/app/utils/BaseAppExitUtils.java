/*
 * Process-wide registry of Activity objects. addActivity and removeActivity maintain the list, and
 * clearActivities finishes every listed activity that is not already finishing. The list holds
 * strong references, so an activity stays reachable until removeActivity is called for it.
 */
package com.fentavex.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities so that they can all be finished at once.
 */
public class BaseAppExitUtils {

    private static final BaseAppExitUtils instance = new BaseAppExitUtils();

    private final List<Activity> activities = new ArrayList<>();

    public static BaseAppExitUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are allowed, and remove takes out only one occurrence.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void clearActivities() {
        // Iterates over a copy, so removeActivity calls made while activities finish cannot break
        // the loop with a ConcurrentModificationException; the list itself is not emptied here.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Ends the app by finishing every activity; the process is left to the system, so the host
     * that runs the app is not stopped.
     */
    public void exitApp(int code) {
        clearActivities();
    }
}
