/*
 * Callback that loads the image at a path string into a SimpleDraweeView, given a Context.
 */
package com.jd.lib.un.basewidget.widget.image;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 加载图片
 */
public interface FrescoLoaderListener {
    void onload(Context context, SimpleDraweeView simpleDraweeView, String path);
}
