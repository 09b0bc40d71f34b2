/*
 * Listens for the location-providers-changed broadcast and calls GPS_Interface.gpsSwitchState only
 * when the combined on/off state actually flips. The constructor records the starting state and
 * registers the receiver, so the caller must later call onDestroy to unregister it.
 */
package com.cyvinex.takeoutrunner.utis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.cyvinex.takeoutrunner.listener.GPS_Interface;

/**
 * Watches the location switch and reports each change of its on/off state to the GPS_Interface.
 */
public class GPS_Presenter {

    private Context mContext;
    private GPS_Interface mInterface;
    /**
     * Seeded in the constructor, so the first broadcast is reported only if it differs from the
     * state at creation.
     */
    private boolean mLastOpen;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 每个 provider 变化都会广播一次，只在开关状态真正变化时回调
            boolean open = gpsIsOpen(context);
            // For example, if GPS is switched off while network location stays on, open remains
            // true and no callback fires.
            if (open != mLastOpen) {
                mLastOpen = open;
                if (mInterface != null) {
                    mInterface.gpsSwitchState(open);
                }
            }
        }
    };

    public GPS_Presenter(Context context, GPS_Interface gpsInterface) {
        mContext = context;
        mInterface = gpsInterface;
        mLastOpen = gpsIsOpen(context);
        mContext.registerReceiver(mReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    // GPS 或网络定位任一打开即视为打开
    public boolean gpsIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Reports true when either provider is enabled; it is false only when both are off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void onDestroy() {
        // A second call finds mReceiver null and skips unregisterReceiver, which would throw
        // IllegalArgumentException for a receiver that is no longer registered.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // Dropping the interface means a broadcast still in delivery reports to no one.
        mInterface = null;
    }
}
