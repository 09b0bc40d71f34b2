package com.cyvinex.takeoutrunner.utis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.cyvinex.takeoutrunner.R;

/**
 * A small progress dialog. show does nothing when the owning activity is finishing, dismiss does
 * nothing when the dialog is not showing or the activity is already destroyed.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.utis_loading_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        Activity activity = getActivity();
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        Activity activity = getActivity();
        // Activity 已销毁时窗口已随它移除，不能再关闭
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    // 从 Context 中找出所属的 Activity
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
