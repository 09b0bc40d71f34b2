// Stand-in for Google Play services maps (a host program and a map renderer, not served here): the points of a new line.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> mPoints = new ArrayList<>();
    private boolean mClickable;

    public PolylineOptions clickable(boolean clickable) {
        mClickable = clickable;
        return this;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(mPoints, points);
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
