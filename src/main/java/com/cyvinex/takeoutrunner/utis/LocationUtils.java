/*
 * Static helper that keeps at most one location listener registered at a time. register checks
 * permission, picks the best enabled provider, hands over the last known fix, then requests
 * updates and stores the manager and listener in static fields. unregister uses those same fields
 * to remove the listener. A new register call removes the previous listener first.
 */
package com.cyvinex.takeoutrunner.utis;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

public class LocationUtils {

    /**
     * Shared by register and unregister; it is reassigned on every register call that gets past
     * the permission check.
     */
    private static LocationManager mLocationManager;
    /**
     * The listener currently registered, or null once unregister has run or before any register.
     */
    private static LocationListener mListener;

    private LocationUtils() {
    }

    // 定位条件：精度优先，不要海拔、方向、速度，允许花费，低功耗
    public static Criteria getCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    /**
     * Hands the last known location to the listener, then asks for updates from the best enabled
     * provider. Returns false without location permission or with no enabled provider.
     */
    public static boolean register(Context context, long minTime, long minDistance,
                                   final OnLocationChangeListener listener) {
        // Either fine or coarse location permission is enough; false is returned only when both
        // are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null) {
            return false;
        }
        // With enabledOnly true, providers that are switched off are skipped, and null means none
        // is enabled.
        String provider = mLocationManager.getBestProvider(getCriteria(), true);
        if (provider == null) {
            return false;
        }
        // 重复注册时先移除上一次的监听
        if (mListener != null) {
            mLocationManager.removeUpdates(mListener);
        }
        // Delivered synchronously before updates start. It may be stale, and it is skipped when
        // the provider has no fix yet.
        Location location = mLocationManager.getLastKnownLocation(provider);
        if (location != null && listener != null) {
            listener.getLastKnownLocation(location);
        }
        // A null listener is accepted: updates are still requested but every event is dropped.
        mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                if (listener != null) {
                    listener.onStatusChanged(provider, status, extras);
                }
            }

            // Provider enable and disable events are not forwarded to the caller.
            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // minTime is in milliseconds and minDistance in metres. This overload delivers callbacks
        // on the calling thread's Looper, so register must run on a thread that has one, such as
        // the main thread.
        mLocationManager.requestLocationUpdates(provider, minTime, minDistance, mListener);
        return true;
    }

    /**
     * Removes the listener that register added, if any.
     */
    public static void unregister() {
        // mLocationManager is kept; only the listener is cleared, so a second unregister does
        // nothing.
        if (mLocationManager != null && mListener != null) {
            mLocationManager.removeUpdates(mListener);
            mListener = null;
        }
    }

    public interface OnLocationChangeListener {
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }
}
