// Stand-in for the photo picker library cn.finalteam.galleryfinal (no registry serves it):
// picks one photo through Android's own gallery or camera apps and hands back its file path.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static CoreConfig sCoreConfig;

    private GalleryFinal() {
    }

    public static void init(CoreConfig config) {
        sCoreConfig = config;
    }

    /**
     * Picks one photo from the gallery.
     */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        start(PhotoRequestFragment.MODE_GALLERY, requestCode, callback);
    }

    /**
     * Takes one photo with the camera.
     */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        start(PhotoRequestFragment.MODE_CAMERA, requestCode, callback);
    }

    private static void start(int mode, int requestCode, OnHanlderResultCallback callback) {
        Context context = sCoreConfig == null ? null : sCoreConfig.getContext();
        if (!(context instanceof FragmentActivity)) {
            callback.onHanlderFailure(requestCode, "图片选择器未初始化");
            return;
        }
        PhotoRequestFragment fragment = PhotoRequestFragment.newRequest(mode, requestCode, sCoreConfig.getPhotoDir(), callback);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, PhotoRequestFragment.TAG)
                .commitAllowingStateLoss();
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
