// Stand-in for the photo picker library cn.finalteam.galleryfinal (no registry serves it):
// the global setup, the activity context the picker starts from and the folder for photo files.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {
    private final Context mContext;
    private final File mPhotoDir;

    private CoreConfig(Builder builder) {
        mContext = builder.mContext;
        mPhotoDir = builder.mPhotoDir;
    }

    Context getContext() {
        return mContext;
    }

    /**
     * Folder for the photo files handed back; the context's cache folder when none was given.
     */
    File getPhotoDir() {
        return mPhotoDir != null ? mPhotoDir : mContext.getCacheDir();
    }

    public static class Builder {
        private final Context mContext;
        private final File mPhotoDir;

        /**
         * context must be a FragmentActivity; photoDir may be null.
         */
        public Builder(Context context, File photoDir) {
            mContext = context;
            mPhotoDir = photoDir;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
