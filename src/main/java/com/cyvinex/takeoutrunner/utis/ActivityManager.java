/*
 * Keeps one process-wide list of activities that callers add and remove, and can finish every
 * listed activity in one call.
 */
package com.cyvinex.takeoutrunner.utis;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the open activities so they can all be finished at once.
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * Duplicates are allowed; removeActivity removes only the first matching entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    // 结束所有记录的 Activity
    public void removeAllActivity() {
        // Iterates over a copy, so the loop is unaffected if removeActivity runs while activities
        // finish.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
