/*
 * Bottom sheet-style dialog sized to 90% of screen width. It offers cancel, logout and exit-app
 * buttons. The owner sets a DialogCallBack, and the logout and exit buttons invoke it with a fixed
 * code before dismissing.
 */
package com.cyvinex.takeoutrunner.utis;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvinex.takeoutrunner.R;

/**
 * Bottom dialog offering logout or exiting the app. It only reports the choice through the
 * callback, then dismisses itself.
 */
public class LogoutDialog extends Dialog {

    /**
     * Passed as the argument of DialogCallBack.logout; REQUEST_CODE_EXIT_APP plays the same role
     * for exitApp.
     */
    private static final int REQUEST_CODE_LOGOUT = 2000;
    private static final int REQUEST_CODE_EXIT_APP = 2001;
    /**
     * May be null, in which case the logout and exit buttons only dismiss the dialog.
     */
    private DialogCallBack dialogCallBack;

    public LogoutDialog(Activity context) {
        super(context);
        initView(context);
    }

    public void setCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    private void initView(Activity context) {
        // Must come before setContentView, since requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(context, R.layout.utis_logout_dialog, null);
        setContentView(dialogView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, on a 1080-pixel-wide screen the dialog is 972 pixels wide.
            params.width = (int) (0.9 * context.getResources().getDisplayMetrics().widthPixels);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Tapping outside closes the dialog without calling either callback method.
        setCanceledOnTouchOutside(true);

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the dialog is still showing while the
                // callback acts.
                if (dialogCallBack != null)
                    dialogCallBack.logout(REQUEST_CODE_LOGOUT);
                dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_exit_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogCallBack != null)
                    dialogCallBack.exitApp(REQUEST_CODE_EXIT_APP);
                dismiss();
            }
        });
    }

    /**
     * Implemented by the owner. Each method receives the matching request code.
     */
    public interface DialogCallBack {
        void exitApp(int value);

        void logout(int value);
    }
}
