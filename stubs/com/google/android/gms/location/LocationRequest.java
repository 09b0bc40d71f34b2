// Stand-in for Google Play services location (a host program, not served here): how often updates are wanted.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long mInterval;
    private long mFastestInterval;
    private int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest() {
    }

    /**
     * Milliseconds between updates.
     */
    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public long getFastestInterval() {
        return mFastestInterval;
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public int getPriority() {
        return mPriority;
    }
}
