/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * One line of a line chart: its points, label and how it is drawn.
 * c(color) = setColor, g(color) = setCircleColor, f(width) = setLineWidth, e(radius) = setCircleRadius,
 * c(enabled) = setDrawCircles, a(size) = setValueTextSize, d(enabled) = setDrawCircleHole,
 * c(radius) = setCircleHoleRadius, b(size) = setFormSize, b(enabled) = setDrawValues, a(enabled) = setDrawFilled,
 * a(color) = setFillColor.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    int color = Color.rgb(140, 234, 255);
    int circleColor = Color.rgb(140, 234, 255);
    /**
     * Sizes stay in dp and are scaled by density only when drawing; MPAndroidChart's setters
     * convert them to pixels when set and bound the line width and circle radii.
     */
    float lineWidthDp = 2.5f;
    float circleRadiusDp = 8f;
    float circleHoleRadiusDp = 4f;
    boolean drawCircles = true;
    boolean drawCircleHole = true;
    boolean drawValues = true;
    boolean drawFilled;
    int fillColor = Color.rgb(140, 234, 255);
    float valueTextSizeDp = 17f;
    float formSizeDp = Float.NaN;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void c(int color) {
        this.color = color;
    }

    public void g(int color) {
        circleColor = color;
    }

    public void f(float widthDp) {
        lineWidthDp = widthDp;
    }

    public void e(float radiusDp) {
        circleRadiusDp = radiusDp;
    }

    public void c(boolean enabled) {
        drawCircles = enabled;
    }

    public void a(float sizeDp) {
        valueTextSizeDp = sizeDp;
    }

    public void d(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void c(float radiusDp) {
        circleHoleRadiusDp = radiusDp;
    }

    public void b(float sizeDp) {
        formSizeDp = sizeDp;
    }

    public void b(boolean enabled) {
        drawValues = enabled;
    }

    public void a(boolean enabled) {
        drawFilled = enabled;
    }

    public void a(int color) {
        fillColor = color;
    }

    @Override
    public void draw(Canvas canvas, RectF content, float minX, float maxX, float minY, float maxY, float density) {
        if (values.isEmpty()) {
            return;
        }
        float[] xs = new float[values.size()];
        float[] ys = new float[values.size()];
        for (int n = 0; n < xs.length; n++) {
            Entry e = values.get(n);
            xs[n] = content.left + (maxX > minX ? (e.getX() - minX) / (maxX - minX) : 0.5f) * content.width();
            ys[n] = content.bottom - (maxY > minY ? (e.getY() - minY) / (maxY - minY) : 0f) * content.height();
        }
        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        for (int n = 1; n < xs.length; n++) {
            // Only CUBIC_BEZIER is curved here, with both control points at the horizontal
            // midpoint; STEPPED and HORIZONTAL_BEZIER fall back to straight lines, whereas
            // MPAndroidChart draws steps and horizontal curves for them.
            if (mode == Mode.CUBIC_BEZIER) {
                float mid = (xs[n - 1] + xs[n]) / 2;
                line.cubicTo(mid, ys[n - 1], mid, ys[n], xs[n], ys[n]);
            } else {
                line.lineTo(xs[n], ys[n]);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(xs[xs.length - 1], content.bottom);
            fill.lineTo(xs[0], content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidthDp * density);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int n = 0; n < xs.length; n++) {
            if (drawCircles) {
                paint.setColor(circleColor);
                canvas.drawCircle(xs[n], ys[n], circleRadiusDp * density, paint);
                if (drawCircleHole) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[n], ys[n], circleHoleRadiusDp * density, paint);
                }
            }
            if (drawValues) {
                paint.setColor(color);
                paint.setTextSize(valueTextSizeDp * density);
                paint.setTextAlign(Paint.Align.CENTER);
                Entry e = values.get(n);
                canvas.drawText(String.valueOf(e.getY()), xs[n], ys[n] - circleRadiusDp * density - 2 * density, paint);
            }
        }
    }
}
