// Stand-in for Google Play services location (a host program, not served here): entry point.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
