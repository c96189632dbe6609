/*
 * Claims the touch release only when it lands in the right drawable's strip, and passes every
 * other event to the base edit text.
 */
package com.nordarex.qipei.diqin.contact.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An edit box whose right-hand drawable is a button: a touch released over it goes to the DrawableRightListener.
 */
public class XEditText extends AppCompatEditText {

    public interface DrawableRightListener {
        void onClick(View v);
    }

    private DrawableRightListener drawableRightListener;

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightListener(DrawableRightListener drawableRightListener) {
        this.drawableRightListener = drawableRightListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is tested, so down and move events still reach the base class and
        // normal text touch handling goes on.
        if (event.getAction() == MotionEvent.ACTION_UP && drawableRightListener != null) {
            Drawable right = getCompoundDrawables()[2];
            // The hit strip runs leftward from the right padding by the drawable's width. For
            // example, with width 600, right padding 20 and a 40-wide drawable, a release at x 540
            // or more counts.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableRightListener.onClick(this);
                // Returning true stops super.onTouchEvent from also handling this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
