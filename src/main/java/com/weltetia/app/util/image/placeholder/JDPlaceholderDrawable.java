/*
 * Draws a placeholder as two filled rectangles over the drawable's bounds, using one shared Paint
 * recoloured for each. The alpha set on it is reapplied before each rectangle and also decides the
 * opacity it reports.
 */
package com.weltetia.app.util.image.placeholder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * The picture shown while an image is missing: a light grey ground with a grey square, a third of the shorter
 * side, placed by the given gravity.
 */
public class JDPlaceholderDrawable extends Drawable {
    private static final int GROUND = Color.parseColor("#F2F2F2");
    private static final int MARK = Color.parseColor("#D8D8D8");

    private final int gravity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mark = new Rect();
    private int alpha = 255;

    public JDPlaceholderDrawable(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(GROUND);
        // setColor also sets the paint's alpha from the colour, so the stored alpha must be
        // applied after it, here and again for the second rectangle.
        paint.setAlpha(alpha);
        canvas.drawRect(bounds, paint);
        // Integer division on the shorter side: bounds of 300 by 120 give a 40-pixel square.
        int side = Math.min(bounds.width(), bounds.height()) / 3;
        // Gravity.apply positions the square inside bounds and writes the result into mark, which
        // is reused on every draw.
        Gravity.apply(gravity, side, side, bounds, mark);
        paint.setColor(MARK);
        paint.setAlpha(alpha);
        canvas.drawRect(mark, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only full alpha 255 counts as opaque; any lower value reports translucent.
        return alpha == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
