/*
 * A custom View that stores a clamped value and redraws on every change, rebuilding a sweep
 * gradient around its centre on each draw.
 */
package com.selroza.risk.identity.face.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * The progress ring around the face: an arc from the top, clockwise, of value out of the maximum,
 * drawn in the gradient colours.
 */
public class CircleProgress extends View {

    private static final float MAX_VALUE = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] gradientColors = {Color.parseColor("#3967ff"), Color.parseColor("#3967ff")};
    private float value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke of 8 dp, converted to pixels with the display density.
        paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
    }

    public float getMaxValue() {
        return MAX_VALUE;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        // Clamped to 0..100 before drawing, so callers may pass any float; every set triggers a
        // redraw.
        this.value = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public void reset() {
        setValue(0);
    }

    public void setGradientColors(int[] colors) {
        // SweepGradient needs at least two colours, so null and shorter arrays are ignored; the
        // array is kept as given, not copied.
        if (colors != null && colors.length >= 2) {
            gradientColors = colors;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the stroke inside the view instead of clipped at its
        // edges.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, gradientColors, null));
        // Starts at -90°, the top, and sweeps clockwise: value 25 gives 360 x 25 / 100 = 90°.
        canvas.drawArc(bounds, -90, 360 * value / MAX_VALUE, false, paint);
    }
}
