/*
 * Builds a dialog offering gallery, camera or cancel, sized to 90% of screen width and offset down
 * by the screen height. A caller registers a DialogCallBack; tapping gallery or camera hands it a
 * fixed request code and then closes the dialog, while cancel only closes it.
 */
package com.cyvinex.takeoutrunner.utis;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.R;

import java.util.Objects;

public class CameraDialogDialog extends Dialog {

    private Activity mContext;
    /**
     * Request codes passed to the callback so the caller can tell which option was picked: camera
     * gets 1000, gallery 1001.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private DialogCallBack dialogCallBack;

    public CameraDialogDialog(Activity context) {
        super(context, R.style.CameraDialogStyle);
        mContext = context;
        initView();
    }

    /**
     * May be left unset or set after construction; the listeners read the field at click time, so
     * with no callback gallery and camera behave like cancel.
     */
    public void setCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    private void initView() {
        View dialogView = View.inflate(mContext, R.layout.pic_choose_dialog, null);
        TextView btnGallery = dialogView.findViewById(R.id.btn_gallery);
        TextView btnCamera = dialogView.findViewById(R.id.btn_camera);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);

        setContentView(dialogView);
        Window window = getWindow();
        Objects.requireNonNull(this.getWindow()).setWindowAnimations(R.style.dialog_anim_style);
        //获取布局参数
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Vertical offset equal to the full screen height, e.g. 1920 on a 1080x1920 screen.
        params.y = mContext.getResources().getDisplayMetrics().heightPixels;
        // Width is 90% of the screen width, truncated to an int: 1080 px gives 972.
        params.width = (int) (0.9 * mContext.getResources().getDisplayMetrics().widthPixels);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置布局参数
        window.setAttributes(params);
        this.onWindowAttributesChanged(params);
        this.setCanceledOnTouchOutside(true);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraDialogDialog.this.dismiss();
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogCallBack != null)
                    dialogCallBack.gallery(REQUEST_CODE_GALLERY);
                // Dismiss runs whether or not a callback was set.
                CameraDialogDialog.this.dismiss();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogCallBack != null)
                    dialogCallBack.camera(REQUEST_CODE_CAMERA);
                CameraDialogDialog.this.dismiss();
            }
        });
    }

    public interface DialogCallBack {
        void camera(int requestCode);

        void gallery(int requestCode);
    }
}
