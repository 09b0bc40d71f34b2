/*
 * Implements press-back-twice-to-exit through one shared instance: the first back press shows a
 * toast and records the time, and a second press within two seconds clears the activity stack
 * through ActivityManager and ends the process.
 */
package com.cyvinex.takeoutrunner.utis;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.cyvinex.takeoutrunner.R;

public class AppUtils {

    private static AppUtils instance;
    private long mExitTime;

    private AppUtils() {
    }

    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    public boolean onKeyDown(AppCompatActivity activity, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first back press always lands here and shows the
            // toast.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showToast(activity, activity.getString(R.string.press_again_to_exit));
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getActivityManager().removeAllActivity();
                System.exit(0);
            }
            return true;
        }
        // Other keys are left unhandled, so they go on to the system's default handling.
        return false;
    }
}
