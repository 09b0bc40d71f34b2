// Stand-in for the photo picker library cn.finalteam.galleryfinal (no registry serves it):
// a headless fragment that starts the gallery or camera app, turns the result into a file and calls back.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoRequestFragment extends Fragment {
    static final String TAG = "galleryfinal.PhotoRequestFragment";
    static final int MODE_GALLERY = 1;
    static final int MODE_CAMERA = 2;
    private static final int REQUEST_PHOTO = 0x6601;

    private int mMode;
    private int mRequestCode;
    private File mPhotoDir;
    private GalleryFinal.OnHanlderResultCallback mCallback;
    // 相机照片先写到媒体库的这个地址
    private Uri mCameraUri;

    static PhotoRequestFragment newRequest(int mode, int requestCode, File photoDir,
                                           GalleryFinal.OnHanlderResultCallback callback) {
        PhotoRequestFragment fragment = new PhotoRequestFragment();
        fragment.mMode = mode;
        fragment.mRequestCode = requestCode;
        fragment.mPhotoDir = photoDir;
        fragment.mCallback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 旋转屏幕时保留回调
        setRetainInstance(true);
        if (mCallback == null) {
            finish();
            return;
        }
        Intent intent;
        if (mMode == MODE_CAMERA) {
            try {
                mCameraUri = getActivity().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (Exception e) {
                mCameraUri = null;
            }
            if (mCameraUri == null) {
                fail("无法保存照片");
                return;
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_PHOTO);
        } catch (ActivityNotFoundException e) {
            deleteCameraUri();
            fail(mMode == MODE_CAMERA ? "没有可用的相机" : "没有可用的相册");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || mCallback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            deleteCameraUri();
            fail("已取消");
            return;
        }
        Uri uri = mMode == MODE_CAMERA ? mCameraUri : (data == null ? null : data.getData());
        String path = toPath(uri);
        deleteCameraUri();
        if (path == null) {
            fail("获取图片失败");
            return;
        }
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        List<PhotoInfo> list = new ArrayList<>();
        list.add(info);
        GalleryFinal.OnHanlderResultCallback callback = mCallback;
        finish();
        callback.onHanlderSuccess(mRequestCode, list);
    }

    /**
     * file: gives its path; content: is copied into a file in the photo folder.
     */
    private String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(mPhotoDir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void deleteCameraUri() {
        if (mCameraUri != null) {
            try {
                getActivity().getContentResolver().delete(mCameraUri, null, null);
            } catch (Exception ignored) {
            }
            mCameraUri = null;
        }
    }

    private void fail(String msg) {
        GalleryFinal.OnHanlderResultCallback callback = mCallback;
        finish();
        callback.onHanlderFailure(mRequestCode, msg);
    }

    private void finish() {
        mCallback = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
