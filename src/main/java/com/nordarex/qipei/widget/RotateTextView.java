/*
 * Rotates the canvas by -25 degrees about the view's centre before TextView draws, so the text
 * comes out tilted counter-clockwise while the view's bounds stay upright.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A watermark cell: its text is drawn slanted about the cell's centre.
 */
public class RotateTextView extends TextView {

    private static final float DEGREES = -25f;

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring confines the rotation to this view's own drawing on the shared
        // canvas.
        canvas.save();
        canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
