// Stand-in for Google Play services location (a host program, not served here): one batch of locations, oldest first.
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationResult {
    private final List<Location> mLocations;

    public LocationResult(List<Location> locations) {
        mLocations = new ArrayList<>(locations);
    }

    public List<Location> getLocations() {
        return mLocations;
    }

    /**
     * The newest location, or null when there is none.
     */
    public Location getLastLocation() {
        return mLocations.isEmpty() ? null : mLocations.get(mLocations.size() - 1);
    }
}
