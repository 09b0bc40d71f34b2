package com.cyvinex.takeoutrunner.utis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ninetripods.aopermission.permissionlib.util.SettingUtil;

/**
 * Shown after a permission was refused with "never ask again": OK opens this app's settings page.
 */
public class NeverAskAgainUtil {

    public void showDialog(final Context context, String permissionTip) {
        new AlertDialog.Builder(context)
                .setTitle("权限被拒绝")
                .setMessage(permissionTip + "\n请在设置中开启该权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog needs an activity context, so context is the activity.
                        SettingUtil.go2Setting((Activity) context);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
