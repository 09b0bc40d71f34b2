/*
 * Puts two MainActivity actions behind runtime permissions: dialing a phone number, which needs
 * CALL_PHONE, and opening the shop avatar picker, which needs camera and storage access. Each
 * WithPermissionCheck method runs its action at once when every permission is already held.
 * Otherwise it asks the system, tagged with its own request code. The activity passes the system's
 * answer to onRequestPermissionsResult, which runs the action if every permission was granted. The
 * number to dial must survive that round trip, so it waits in a static pending request. The avatar
 * action takes no arguments and is simply called again.
 */
package com.cyvinex.takeoutrunner.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final int REQUEST_CALLMOBILE = 0;

    /**
     * Single shared slot. A newer call request overwrites it, and any result for
     * REQUEST_CALLMOBILE clears it, so at most the most recent number is ever dialed.
     */
    private static GrantableRequest PENDING_CALLMOBILE;

    private static final int REQUEST_SHOPAVATARPOP = 1;

    private static final String[] PERMISSION_CALLMOBILE = new String[]{"android.permission.CALL_PHONE"};

    private static final String[] PERMISSION_SHOPAVATARPOP = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }

    static void callMobileWithPermissionCheck(MainActivity target, String mobile) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLMOBILE)) {
            target.callMobile(mobile);
        } else {
            // The number is parked here because the permission result arrives later in a separate
            // callback that carries no arguments.
            PENDING_CALLMOBILE = new MainActivityCallMobilePermissionRequest(target, mobile);
            ActivityCompat.requestPermissions(target, PERMISSION_CALLMOBILE, REQUEST_CALLMOBILE);
        }
    }

    static void shopAvatarPopWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOPAVATARPOP)) {
            target.shopAvatarPop();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOPAVATARPOP, REQUEST_SHOPAVATARPOP);
        }
    }

    /**
     * requestCode selects the flow. Any code other than these two falls through and does nothing.
     * verifyPermissions succeeds only when every entry in grantResults is granted.
     */
    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLMOBILE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_CALLMOBILE != null) {
                        PENDING_CALLMOBILE.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLMOBILE)) {
                    target.dealPermission();
                }
                // Cleared after both success and refusal, so a later unrelated grant cannot dial
                // an old number.
                PENDING_CALLMOBILE = null;
                break;
            case REQUEST_SHOPAVATARPOP:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shopAvatarPop();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOPAVATARPOP)) {
                    target.dealAvatarPermission();
                }
                break;
        }
    }

    /**
     * Holds the number with only a weak reference to the activity, so the static slot does not
     * keep a destroyed activity alive. If the activity has been collected, grant and proceed
     * return silently.
     */
    private static final class MainActivityCallMobilePermissionRequest implements GrantableRequest {
        private final WeakReference<MainActivity> weakTarget;
        private final String mobile;

        private MainActivityCallMobilePermissionRequest(MainActivity target, String mobile) {
            this.weakTarget = new WeakReference<>(target);
            this.mobile = mobile;
        }

        @Override
        public void proceed() {
            // proceed asks for the same permission again under the same request code, so its
            // answer comes back through the REQUEST_CALLMOBILE branch.
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALLMOBILE, REQUEST_CALLMOBILE);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.callMobile(mobile);
        }
    }
}
