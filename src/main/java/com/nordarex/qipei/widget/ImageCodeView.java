/*
 * Adds nothing to ImageView; its three constructors pass straight through, so it can be built in
 * code or inflated from XML with or without a default style attribute.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the banner and top pictures; the image loader fills it like any ImageView.
 */
public class ImageCodeView extends ImageView {

    public ImageCodeView(Context context) {
        super(context);
    }

    public ImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
