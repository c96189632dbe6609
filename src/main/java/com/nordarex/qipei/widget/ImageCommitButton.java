/*
 * Adds nothing to AppCompatButton; its constructors pass straight through, so it can be created in
 * code or inflated from layout XML, with or without a style attribute.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The commit button of the camera editor.
 */
public class ImageCommitButton extends AppCompatButton {

    public ImageCommitButton(Context context) {
        super(context);
    }

    public ImageCommitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCommitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
