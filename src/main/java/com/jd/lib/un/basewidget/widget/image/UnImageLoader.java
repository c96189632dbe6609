/*
 * A single process-wide instance holds the view type and the two host loaders set by init.
 * displayImage chooses a loader from the runtime class of the view it gets, not from imageType.
 */
package com.jd.lib.un.basewidget.widget.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 加载图片总入口：宿主设置用ImageView还是SimpleDraweeView，以及各自的加载器。
 * 没有设置加载器时，本地地址（file、content、android.resource）由控件自己加载。
 */
public class UnImageLoader {

    /** 用ImageView，由宿主的ImageLoaderListener加载 */
    public static final int TYPE_IMAGE_VIEW = 1;
    /** 用SimpleDraweeView */
    public static final int TYPE_DRAWEE = 2;
    /** 用SimpleDraweeView，并接受缩放类型 */
    public static final int TYPE_DRAWEE_SCALE = 3;

    private static final UnImageLoader INSTANCE = new UnImageLoader();

    /**
     * Stays TYPE_DRAWEE until init; it is public, so it can be changed without init, and only
     * isImageView reads it here.
     */
    public int imageType = TYPE_DRAWEE;
    private ImageLoaderListener imageLoaderListener;
    private FrescoLoaderListener frescoLoaderListener;

    public static UnImageLoader getUnImageLoader() {
        return INSTANCE;
    }

    /**
     * 宿主初始化
     */
    public void init(int imageType, ImageLoaderListener imageLoaderListener, FrescoLoaderListener frescoLoaderListener) {
        // No null checks here: a null loader makes displayImage fall back to setImageURI for that
        // kind of view.
        this.imageType = imageType;
        this.imageLoaderListener = imageLoaderListener;
        this.frescoLoaderListener = frescoLoaderListener;
    }

    public boolean isImageView() {
        return imageType == TYPE_IMAGE_VIEW;
    }

    public void displayImage(Context context, ImageView imageView, String path) {
        // A SimpleDraweeView goes to the Fresco loader and any other ImageView to the host loader;
        // when the matching loader is missing, the view loads the URI itself.
        if (imageView instanceof SimpleDraweeView && frescoLoaderListener != null) {
            frescoLoaderListener.onload(context, (SimpleDraweeView) imageView, path);
        } else if (!(imageView instanceof SimpleDraweeView) && imageLoaderListener != null) {
            imageLoaderListener.onLoad(context, imageView, path);
        } else if (path != null) {
            imageView.setImageURI(Uri.parse(path));
        }
    }
}
