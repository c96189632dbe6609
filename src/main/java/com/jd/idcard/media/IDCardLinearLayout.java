/*
 * Draws the layout's own background as a rounded rectangle filled with fillColor, with an 8dp
 * corner radius. When edgingFlag is set it adds a 3-pixel stroke in linecolor, or transparent
 * while linecolor is 0, and the shape covers exactly the view. Without edging the shape runs below
 * the view. The children are then drawn over it by the normal LinearLayout pass.
 */
package com.jd.idcard.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.idcard.imaging.ImageUtils2;

public class IDCardLinearLayout extends LinearLayout {
    int fillColor = Color.BLACK;
    private boolean edgingFlag = true;
    int linecolor = 0;

    private GradientDrawable draw = new GradientDrawable();
    private Rect bounds = new Rect();

    public IDCardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default, so this is needed for the rounded background to
        // appear at all.
        setWillNotDraw(false);
    }

    @SuppressLint("NewApi")
	public IDCardLinearLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int radius = ImageUtils2.dpToPx(getContext(), 8.0F);
        // A linecolor of 0 means unset, so the stroke is drawn transparent rather than in that
        // value.
        int linecolor = this.linecolor != 0 ? this.linecolor : Color.TRANSPARENT;
        int width = 0;
        if (edgingFlag) {
            width = 3;
        }

        draw.setColor(fillColor);
        draw.setCornerRadius(radius);
        draw.setStroke(width, linecolor);

        // The bounds are in the view's own coordinates: from 0,0 to its width and height, taken
        // from the layout edges.
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getRight() - getLeft();

        // without edging the bottom extends past the view so the lower corners stay hidden
        if (edgingFlag) {
            bounds.bottom = getBottom() - getTop();
        } else {
            bounds.bottom = getBottom() * 2;
        }

        draw.setBounds(bounds);
        draw.draw(canvas);

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

}
