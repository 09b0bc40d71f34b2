/*
 * Sets the status bar color of an activity's window from a color resource.
 */
package com.cyvinex.takeoutrunner.utis;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Tints the status bar with a color resource. Below API 21 nothing changes.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // The translucent flag is cleared and the bar-background flag is added because
        // setStatusBarColor only takes effect when the window draws an opaque system bar
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
