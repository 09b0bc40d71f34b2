// Stand-in for SettingUtil of the permission library com.ninetripods.aopermission (no registry serves it).
package com.ninetripods.aopermission.permissionlib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingUtil {
    private SettingUtil() {
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void go2Setting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
