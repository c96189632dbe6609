/*
 * Base for image-load listeners: subclasses must handle a failure, given the image URI, its target
 * view and the reason.
 */
package com.weltetia.app.util.image.listener;

import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;

/**
 * Hears that an image could not be loaded into its view.
 */
public abstract class JDSimpleImageLoadingListener {

    public abstract void onLoadingFailed(String imageUri, View view, JDFailReason failReason);
}
