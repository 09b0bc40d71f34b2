/*
 * Thin wrappers over android.util.Log; the one-argument forms use the fixed tag takeoutrunner.
 */
package com.cyvinex.takeoutrunner.utis;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "takeoutrunner";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
