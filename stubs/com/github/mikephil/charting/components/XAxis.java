/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * The x axis. c(enabled) = setAvoidFirstLastClipping.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    protected XAxisPosition mPosition = XAxisPosition.TOP;
    protected boolean mAvoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void c(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    /** Draws the axis line below the content and the labels under it. */
    public void drawLineAndLabels(Canvas canvas, Paint paint, RectF content, float min, float max, float density) {
        // The stub always draws at the content's bottom and draws no vertical grid lines, whereas
        // MPAndroidChart places the x axis by setPosition (TOP by default) and draws its grid
        // lines unless turned off.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mAxisLineColor);
        paint.setStrokeWidth(mAxisLineWidth * density);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mTextColor);
        paint.setTextSize(mTextSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        int count = labelCount();
        float step = mForceLabels ? (max - min) / (count - 1)
                : Math.max(mGranularity, (float) Math.ceil((max - min) / (count - 1) / mGranularity) * mGranularity);
        for (int n = 0; n < count && (mForceLabels || min + n * step <= max); n++) {
            float value = min + n * step;
            float x = content.left + (max > min ? (value - min) / (max - min) : 0.5f) * content.width();
            String text = label(value);
            if (mAvoidFirstLastClipping) {
                float half = paint.measureText(text) / 2;
                x = Math.max(half, Math.min(canvas.getWidth() - half, x));
            }
            canvas.drawText(text, x, content.bottom + paint.getFontSpacing(), paint);
            if (max <= min) {
                break;
            }
        }
    }
}
