// Stand-in for Google Play services maps (a host program and a map renderer, not served here): the map's UI switches.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean mZoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }
}
