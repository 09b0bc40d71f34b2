// Stand-in for Google Play services maps (a host program and a map renderer, not served here):
// a fragment whose view is a plain light panel; it hands a GoogleMap (a record of what is set) to its callbacks.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap mMap = new GoogleMap();
    private final List<OnMapReadyCallback> mPending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFE8EAED);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : mPending) {
            deliver(view, callback);
        }
        mPending.clear();
    }

    /**
     * The callback gets the map on the main thread once the fragment's view exists.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            deliver(getView(), callback);
        } else {
            mPending.add(callback);
        }
    }

    private void deliver(View view, final OnMapReadyCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }
}
