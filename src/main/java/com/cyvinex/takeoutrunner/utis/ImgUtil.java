/*
 * Loads a URL into an ImageView with Glide, showing the default image while loading and on error.
 */
package com.cyvinex.takeoutrunner.utis;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvinex.takeoutrunner.R;

public class ImgUtil {

    private ImgUtil() {
    }

    // 加载网络图片，加载中和失败都显示默认图
    public static void into(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default)
                .into(imageView);
    }
}
