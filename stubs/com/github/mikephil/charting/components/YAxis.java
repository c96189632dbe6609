/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * A y axis (left or right).
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    protected YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    /** Draws the labels left of the content and a grid line across it for each of labelCount values. */
    public void drawLabelsAndGrid(Canvas canvas, Paint paint, RectF content, float min, float max, float density) {
        int count = labelCount();
        for (int n = 0; n < count; n++) {
            // Labels always divide min to max evenly, as MPAndroidChart does only when force is
            // set; otherwise it rounds the step to a readable interval.
            float value = min + (max - min) * n / (count - 1);
            float y = content.bottom - content.height() * n / (count - 1);
            if (mDrawGridLines) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(mGridColor);
                paint.setStrokeWidth(density);
                paint.setPathEffect(mGridDashPathEffect);
                Path grid = new Path();
                grid.moveTo(content.left, y);
                grid.lineTo(content.right, y);
                canvas.drawPath(grid, paint);
                paint.setPathEffect(null);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mTextColor);
            paint.setTextSize(mTextSize * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            // Always left of the content, whatever the label position.
            canvas.drawText(label(value), content.left - 4 * density, y + paint.getTextSize() / 3, paint);
        }
    }
}
