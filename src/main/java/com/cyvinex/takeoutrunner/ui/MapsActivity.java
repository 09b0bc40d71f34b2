/*
 * Shows a map and a line from a target point to the device's current position, and redraws the
 * line as location updates arrive. onCreate chooses the target from the intent's
 * "latitude"/"longitude" extras. Without extras it falls back to the application's cached
 * location, and without that to 0.0. The map loads asynchronously. onMapReady then centers on the
 * target, draws the line once from the cached location and builds the location request. It then
 * asks the permissions dispatcher to start updates, which come back through mLocationCallback into
 * connect. onDestroy removes the callback, and onRestart starts updates again if location
 * permission has since been granted.
 */
package com.cyvinex.takeoutrunner.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.cyvinex.takeoutrunner.BaseApplication;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.utis.NeverAskAgainUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

public class MapsActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Runs on the looper passed when updates were requested, which is the UI thread's because
     * location() and onRestart run there. Each result replaces the line drawn before.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Log.e("MapsActivity", "onLocationResult");
            // getLastLocation can be null; connect then leaves the map untouched.
            Location currentLocation = locationResult.getLastLocation();
            connect(currentLocation);
        }
    };

    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    private GoogleMap mMap;
    private static final int POLYLINE_STROKE_WIDTH_PX = 8;
    private static final int COLOR_PURPLE_ARGB = 0xff894292;
    /**
     * Target point. It stays 0.0 only when neither the intent nor the cached location supplies a
     * value.
     */
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;

    /**
     * Needs mMap, which exists only after onMapReady. Updates are requested from there or later,
     * so every caller runs after the map is ready. clear() removes everything already drawn, so
     * only one two-point line is ever shown.
     */
    private void connect(Location currentLocation) {
        if (currentLocation != null) {
            mMap.clear();
            LatLng p1 = new LatLng(mLatitude, mLongitude);
            LatLng p2 = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            Polyline polyline = mMap.addPolyline(new PolylineOptions()
                    .clickable(true)
                    .add(
                            p1,
                            p2));
            polyline.setTag("A");
            polyline.setEndCap(new RoundCap());
            // Width in screen pixels, so the on-screen thickness differs with display density.
            polyline.setWidth(POLYLINE_STROKE_WIDTH_PX);
            // The leading 0xff is the alpha byte, so the line is fully opaque.
            polyline.setColor(COLOR_PURPLE_ARGB);
            polyline.setJointType(JointType.ROUND);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Intent extras always take priority; the cached location only supplies the defaults.
        // Example: no extras and a cached location at (a, b) make the target (a, b), so the first
        // line drawn in onMapReady runs from (a, b) to (a, b) and has zero length.
        Location currentLocation = BaseApplication.getInstance().getLocation();
        if (currentLocation == null) {
            mLatitude = getIntent().getDoubleExtra("latitude", mLatitude);
            mLongitude = getIntent().getDoubleExtra("longitude", mLongitude);
        }else {
            mLatitude = getIntent().getDoubleExtra("latitude", currentLocation.getLatitude());
            mLongitude = getIntent().getDoubleExtra("longitude", currentLocation.getLongitude());
        }
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Without the fragment, onMapReady never runs: there is no camera move and no location
        // updates.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setTrafficEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // May be null, in which case connect draws nothing until the first update arrives.
        Location currentLocation = BaseApplication.getInstance().getLocation();
        LatLng currentLatLng = new LatLng(mLatitude, mLongitude);
        // Zoom level 10 centered on the target, not on the device.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 10));
        connect(currentLocation);
        // Built before the permission check because location() and onRestart both pass this
        // request on; a null request there would fail.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(2000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Either calls location() right away or requests permission and lets the dispatcher call
        // it once the permission is granted.
        MapsActivityPermissionsDispatcher.locationWithPermissionCheck(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops updates from calling connect on a map whose activity is
        // gone.
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Only the dispatcher calls this, once both location permissions are held; the lint
     * suppression is there because lint cannot see that check. It needs mMap and mLocationRequest,
     * so it must run after onMapReady.
     */
    @SuppressLint("MissingPermission")
    public void location() {
        mMap.setMyLocationEnabled(true);
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    /**
     * Called by the dispatcher when location access is denied and the system would not show a
     * rationale. It explains the need in a dialog built from the locationPermission string.
     */
    public void refusePermission() {
        String message = getString(R.string.locationPermission);
        new NeverAskAgainUtil().showDialog(mContext, message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only requestCode and grantResults are forwarded; the permissions array is not used.
        MapsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The user may have granted permissions in system settings while away. Updates resume only
        // once the map is ready and both fine and coarse location are granted; before that,
        // onMapReady starts them.
        if (mMap != null && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
            mMap.setMyLocationEnabled(true);
        }

    }
}
