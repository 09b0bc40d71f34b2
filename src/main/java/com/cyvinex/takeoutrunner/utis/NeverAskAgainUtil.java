package com.cyvinex.takeoutrunner.utis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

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
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
