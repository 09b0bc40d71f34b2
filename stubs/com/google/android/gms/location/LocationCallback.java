// Stand-in for Google Play services location (a host program, not served here): receives location updates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
