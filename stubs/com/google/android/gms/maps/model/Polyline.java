// Stand-in for Google Play services maps (a host program and a map renderer, not served here): a line on the map and its look.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> mPoints;
    private final boolean mClickable;
    private Object mTag;
    private RoundCap mEndCap;
    /**
     * Width, color and end cap start at 0, 0 and null here; Google Maps starts them at 10 pixels,
     * opaque black and a butt cap.
     */
    private float mWidth;
    private int mColor;
    private int mJointType;

    public Polyline(PolylineOptions options) {
        mPoints = new ArrayList<>(options.getPoints());
        mClickable = options.isClickable();
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void setEndCap(RoundCap endCap) {
        mEndCap = endCap;
    }

    public RoundCap getEndCap() {
        return mEndCap;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public float getWidth() {
        return mWidth;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setJointType(int jointType) {
        mJointType = jointType;
    }

    public int getJointType() {
        return mJointType;
    }
}
