/*
 * Shifts itself right by half its measured width whenever layout changes its bounds; drawing is
 * passed to the superclass unchanged.
 */
package com.jd.idcard.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class OCRRotateTextView extends AppCompatTextView {

    public OCRRotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int width = getMeasuredWidth();
            // For example, a width of 200px gives translationX 100px. A width of 0 leaves the
            // translation untouched.
            if (width > 0) {
                setTranslationX(width / 2f);
            }
        }
    }
}
