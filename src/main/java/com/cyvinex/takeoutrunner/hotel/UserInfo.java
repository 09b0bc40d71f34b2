/*
 * Keeps a first-start flag in private SharedPreferences through a lazily created singleton.
 * upIsFirstStart stores the flag in both the field and preferences, while isFirstStart reads only
 * the stored preference.
 */
package com.cyvinex.takeoutrunner.hotel;

import android.content.Context;

public class UserInfo {
    private static final String SP_NAME = "App.firstStart";
    private static final String IS_FIRST_KEY = "isFirstKey";
    /**
     * Updated by upIsFirstStart; the getter below reads preferences, not this field.
     */
    private boolean isFirstStart = true;

    private UserInfo() {
    }

    public void upIsFirstStart(Context context, boolean isFirst) {
        this.isFirstStart = isFirst;
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_FIRST_KEY, isFirstStart).apply();
    }

    public boolean isFirstStart(Context context) {
        // Returns true when the key has never been written, such as on a fresh install.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_FIRST_KEY, true);
    }

    public static UserInfo sharedInstance() {
        return UserInfoHolder.instance;
    }

    /**
     * The holder class is loaded on the first sharedInstance call, which creates the instance once
     * under the JVM's class-init locking.
     */
    private static class UserInfoHolder {
        private static UserInfo instance = new UserInfo();
    }
}
