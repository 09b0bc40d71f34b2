// Stand-in for Google Play services maps (a host program and a map renderer, not served here): the ready callback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
