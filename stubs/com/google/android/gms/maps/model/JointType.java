// Stand-in for Google Play services maps (a host program and a map renderer, not served here): line joint kinds.
package com.google.android.gms.maps.model;

public final class JointType {
    public static final int ROUND = 2;

    private JointType() {
    }
}
