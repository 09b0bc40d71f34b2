// Stand-in for Google Play services maps (a host program and a map renderer, not served here): a camera move (target and zoom).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }
}
