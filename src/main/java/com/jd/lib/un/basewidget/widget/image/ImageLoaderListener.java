/*
 * Callback that loads the image at a path string into a plain ImageView.
 */
package com.jd.lib.un.basewidget.widget.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * 加载图片总入口
 */
public interface ImageLoaderListener {
    void onLoad(Context context, ImageView imageView, String path);
}
