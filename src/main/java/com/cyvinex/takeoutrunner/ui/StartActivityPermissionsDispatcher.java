/*
 * Runs StartActivity.enterHome only once fine location permission is held. The check method calls
 * it at once or asks the system with request code 3. The result handler, matching that code, calls
 * it when every result is granted; otherwise, if the system would no longer explain the request,
 * it hands over to dealPermission.
 */
package com.cyvinex.takeoutrunner.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StartActivityPermissionsDispatcher {
    private static final int REQUEST_ENTERHOME = 3;

    private static final String[] PERMISSION_ENTERHOME = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

    private StartActivityPermissionsDispatcher() {
    }

    static void enterHomeWithPermissionCheck(StartActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ENTERHOME)) {
            target.enterHome();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ENTERHOME, REQUEST_ENTERHOME);
        }
    }

    static void onRequestPermissionsResult(StartActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ENTERHOME:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.enterHome();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ENTERHOME)) {
                        target.dealPermission();
                    }
                }
                break;
            // Results for other request codes are ignored.
            default:
                break;
        }
    }
}
