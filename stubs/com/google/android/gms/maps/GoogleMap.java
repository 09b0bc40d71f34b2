// Stand-in for Google Play services maps (a host program and a map renderer, not served here):
// the map keeps what is set on it (camera, lines, switches) so that it can be read back; it draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraPosition mCameraPosition;
    private boolean mTrafficEnabled;
    private boolean mMyLocationEnabled;

    GoogleMap() {
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.mPosition;
    }

    /**
     * Null until the camera is moved.
     */
    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    public List<Polyline> getPolylines() {
        return mPolylines;
    }

    /**
     * Removes every line.
     */
    public void clear() {
        mPolylines.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }
}
