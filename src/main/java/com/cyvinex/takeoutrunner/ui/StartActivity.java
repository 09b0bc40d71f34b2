/*
 * Launch screen that needs fine location permission and a switched-on location service before it
 * moves on to LoginActivity. onCreate hides the title bar, shows the app version and asks
 * StartActivityPermissionsDispatcher to run enterHome once the permission is held. enterHome
 * either prompts the user to open location settings or calls locate. locate saves the last known
 * position in BaseApplication, requests a single fresh fix and leaves for LoginActivity. onRestart
 * repeats the check when the user comes back from a settings page, and gpsSwitchState reacts to
 * location switch changes reported through GPS_Interface.
 */
package com.cyvinex.takeoutrunner.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.BaseApplication;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.listener.GPS_Interface;
import com.cyvinex.takeoutrunner.utis.GPS_Presenter;
import com.cyvinex.takeoutrunner.utis.LocationUtils;
import com.cyvinex.takeoutrunner.utis.LogUtils;
import com.cyvinex.takeoutrunner.utis.NeverAskAgainUtil;
import com.ninetripods.aopermission.permissionlib.util.SettingUtil;

public class StartActivity extends BaseActivity implements GPS_Interface {

    /**
     * Kept so dialog button listeners, where this is the listener, can finish the activity and
     * build further dialogs.
     */
    private StartActivity mActivity;
    private GPS_Presenter gps_presenter;
    /**
     * Stored in fields so onDestroy can cancel the pending update.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before content is added, so it comes ahead of super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        mActivity = this;

        TextView tvVersion = findViewById(R.id.tv_version);
        // If the lookup throws, versionName stays null and String.format writes the label as
        // vnull.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText(String.format("v%s", versionName));

        // This activity is passed as the GPS_Interface, so gpsSwitchState is the callback the
        // presenter reports to; onDestroy releases the presenter.
        gps_presenter = new GPS_Presenter(this, this);
        StartActivityPermissionsDispatcher.enterHomeWithPermissionCheck(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gps_presenter != null) {
            gps_presenter.onDestroy();
        }
        // The listener exists only if locate got past its permission check.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time the window gains focus, such as after a dialog closes.
        if (hasFocus) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //隐藏状态栏和导航栏，进入沉浸式全屏
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void enterHome() {//进入登录界面
        // Reached only after the fine location permission check. A switched-off location service
        // gets a dialog that cannot be closed by touching outside it. OK opens the location
        // settings, and onRestart runs this check again on return, while Cancel finishes this
        // activity.
        if (!gps_presenter.gpsIsOpen(mContext)) {
            AlertDialog dialog = new AlertDialog.Builder(mActivity)
                    .setMessage(getString(R.string.tip_for_open_location_service))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mActivity.finish();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            locate();
        }

    }

    private void locate() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = LocationUtils.getCriteria();
        String provider = locationManager.getBestProvider(criteria, true);
        // With neither location permission granted it returns before requesting updates, and no
        // navigation happens.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            LogUtils.d("getLastKnownLocation");
            // Saved first so the app has a position even before the listener's first fix.
            BaseApplication.getInstance().setLocation(location);
        }
        // A minimum time and distance of 0 ask for an update as soon as possible. The listener
        // removes itself after the first fix, so only one reading is taken, and onDestroy removes
        // it if no fix has come by then.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                LogUtils.d("onLocationChanged");
                BaseApplication.getInstance().setLocation(location);
                locationManager.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                LogUtils.d("onStatusChanged");
            }

            @Override
            public void onProviderEnabled(String provider) {
                LogUtils.d("onProviderEnabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                LogUtils.d("onProviderDisabled");
            }
        };
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        // Navigation does not wait for a fresh fix.
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code and grant results are forwarded; the permission names are not
        // used.
        StartActivityPermissionsDispatcher.onRequestPermissionsResult(mActivity, requestCode, grantResults);
    }


    /**
     * Called by the dispatcher when the permission was refused and the system will no longer show
     * its own rationale, so the user is pointed to granting it by hand.
     */
    public void dealPermission() {
        String permissionNameTip = getString(R.string.locationPermission);
        new NeverAskAgainUtil().showDialog(mContext, permissionNameTip);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back, for example from location or app settings. Only fine
        // location is checked: if granted, enterHome and its location service check run again; if
        // refused, the dialog to open app settings is shown.
        int checkSelfPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            enterHome();
        } else {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setMessage(getString(R.string.please_locationPermission))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app settings page; coming back triggers onRestart and this
                        // check.
                        SettingUtil.go2Setting(mActivity);
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivity.finish();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void gpsSwitchState(boolean gpsOpen) {
        // Switched on goes straight to locate; switched off reruns the permission path, which ends
        // in enterHome's settings prompt when the permission is held.
        if (gpsOpen) {
            locate();
        } else {
            StartActivityPermissionsDispatcher.enterHomeWithPermissionCheck(this);
        }
    }

}
