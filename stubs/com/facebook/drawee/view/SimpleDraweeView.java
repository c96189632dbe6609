/*
 * Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco): the callers here use it as an ImageView.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * setImageURI is ImageView's here, which fetches nothing over the network, unlike Fresco's.
 */
public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
