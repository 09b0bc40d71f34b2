/*
 * Puts MapsActivity.location() behind both fine and coarse location permissions. When both are
 * already held, it runs location() at once. Otherwise it requests them under code 2 and, on the
 * result the activity forwards, runs location() if both were granted or calls refusePermission if
 * the system would not show a rationale.
 */
package com.cyvinex.takeoutrunner.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MapsActivityPermissionsDispatcher {
    private static final int REQUEST_LOCATION = 2;

    private static final String[] PERMISSION_LOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private MapsActivityPermissionsDispatcher() {
    }

    static void locationWithPermissionCheck(MapsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOCATION)) {
            target.location();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_LOCATION, REQUEST_LOCATION);
        }
    }

    static void onRequestPermissionsResult(MapsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // After an ordinary refusal nothing happens here, so updates start later only if
                // onRestart finds both permissions granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.location();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOCATION)) {
                    target.refusePermission();
                }
                break;
        }
    }
}
