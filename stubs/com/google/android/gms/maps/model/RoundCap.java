// Stand-in for Google Play services maps (a host program and a map renderer, not served here): a round line end.
package com.google.android.gms.maps.model;

public final class RoundCap {
}
