/*
 * Lets the user pick an image from the gallery or the camera through GalleryFinal and uploads it
 * as a multipart form. showDialog opens the chooser; the choice re-runs GalleryFinal's config and
 * opens the picker with a shared result callback, which hands the first photo's path to sendImg. A
 * successful upload passes the first returned image to the registered CallBack. setCallBack must
 * run before any upload, because sendImg shows the loading dialog it supplies.
 */
package com.cyvinex.takeoutrunner.proxy;

import android.app.Activity;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.cyvinex.takeoutrunner.api.CommonService;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.bean.UpLoadImage;
import com.cyvinex.takeoutrunner.utis.CameraDialogDialog;
import com.cyvinex.takeoutrunner.utis.LoadingDialog;
import com.cyvinex.takeoutrunner.utis.ToastUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 自己封装的类  用来进行上传部分的绑定
 */

public class UploadProxy {
    public LoadingDialog mLoadingDialog;
    private CallBack callBack;
    private FunctionConfig.Builder functionConfig;
    private Activity mActivity;
    private CameraDialogDialog dialog;

    public UploadProxy(Activity activity) {
        mActivity = activity;
        // GalleryFinal.init is static, so the config set here applies to GalleryFinal as a whole,
        // not only to this instance.
        initConfig(true);
        initDialog();
    }

    private void initConfig(boolean enableCrop) {
        functionConfig = new FunctionConfig.Builder();
        // enableCrop switches editing, cropping and forced cropping together, while camera and
        // preview stay off whatever its value.
        functionConfig.setEnableEdit(enableCrop)
                .setEnableCamera(false)
                .setCropWidth(480)
                .setCropHeight(800)
                .setEnableCrop(enableCrop)
                .setCropSquare(true)
                .setForceCrop(enableCrop)
                .setEnablePreview(false);
        CoreConfig coreConfig = new CoreConfig.Builder(mActivity, null)
                .setFunctionConfig(functionConfig.build())
                .build();
        GalleryFinal.init(coreConfig);
    }

    private void initDialog() {
        dialog = new CameraDialogDialog(mActivity);
        dialog.setCallBack(new CameraDialogDialog.DialogCallBack() {
            @Override
            public void gallery(int requestCode) {
                // Running initConfig again before each open makes the picker use this instance's
                // settings even if other code has set GalleryFinal since.
                initConfig(true);
                openGallery();
            }

            @Override
            public void camera(int requestCode) {
                initConfig(true);
                openCamera();
            }
        });
    }

    private void openCamera() {
        // Request codes 1000 (camera) and 1001 (gallery) both reach the shared callback, which
        // does not branch on them.
        GalleryFinal.openCamera(1000, functionConfig.build(), mResultCallback);
    }

    private void openGallery() {
        GalleryFinal.openGallerySingle(1001, mResultCallback);
    }

    private GalleryFinal.OnHanlderResultCallback mResultCallback =
            new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                    // Only the first photo is uploaded, and a null or empty result does nothing.
                    if (resultList == null || resultList.isEmpty()) return;
                    String url = resultList.get(0).getPhotoPath();
                    sendImg(url);
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    ToastUtils.showToast(mActivity, errorMsg);
                }
            };

    /**
     * 上传文件
     */
    private void sendImg(String img) {
        File file = new File(img);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The file goes in a single form part named myfile[], and only the body's parts list is
        // passed to uploadImages.
        builder.addFormDataPart("myfile[]", file.getName(), requestFile);
        MultipartBody requestBody = builder.build();
        List<MultipartBody.Part> parts = requestBody.parts();
        mLoadingDialog.show();
        Call<BaseBean<List<UpLoadImage>>> upload = RetrofitUtils.getInstance().create(CommonService.class)
                .uploadImages(parts);
        upload.enqueue(new JsonCallBack<List<UpLoadImage>>(true) {
            @Override
            public void success(List<UpLoadImage> images) {
                // On a non-empty result the loading dialog stays up and dismissing it is left to
                // callBack, which got the same dialog in setCallBack. On an empty one the dialog
                // is dismissed here and callBack is not called.
                if (images.size() >= 1) {
                    callBack.parts(images.get(0));
                } else {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void failure() {
                mLoadingDialog.dismiss();
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }

    public void setCallBack(LoadingDialog dialog, CallBack back) {
        this.mLoadingDialog = dialog;
        this.callBack = back;
    }

    public interface CallBack {
        //图片上传后返回图片
        void parts(UpLoadImage images);
    }
}
