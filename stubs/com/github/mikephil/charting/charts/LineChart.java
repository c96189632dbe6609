/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), whose callers here
 * use the names of a ProGuard-shrunk build next to the real ones: on the chart u() = clear() and
 * h() = notifyDataSetChanged(); the axis, legend and data-set names are listed in their own files.
 * The line chart draws its data sets as lines (straight or cubic) with their circles and fill, the left axis'
 * labels and grid lines, and the x axis line and labels below; without data it draws its no-data text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends ViewGroup {

    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean drawGridBackground;
    private Description description = new Description();

    public LineChart(Context context) {
        this(context, null, 0);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDescription(Description desc) {
        description = desc;
    }

    public void setData(LineData lineData) {
        data = lineData;
        invalidate();
    }

    public void u() {
        data = null;
        invalidate();
    }

    public void h() {
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No drag, pinch zoom or tap highlight happens here; the event is only claimed when one of
        // them is on, while MPAndroidChart moves, scales and highlights the chart.
        return touchEnabled && (dragEnabled || scaleXEnabled || scaleYEnabled);
    }

    /**
     * The right axis, legend, description and grid background are set but never drawn here, unlike
     * MPAndroidChart, which draws each of them while it is enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (data == null || data.getDataSets().isEmpty()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setColor(0xFFF7BE22);
                paint.setTextSize(12 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            minX = maxX = 0;
            minY = maxY = 0;
        }
        Float axisMin = axisLeft.axisMinimum();
        Float axisMax = axisLeft.axisMaximum();
        minY = axisMin != null ? axisMin : minY;
        maxY = axisMax != null ? axisMax : maxY;
        if (maxY <= minY) {
            maxY = minY + 1;
        }

        float pad = 8 * density;
        paint.setTextSize(axisLeft.w() * density);
        float labelWidth = 0;
        int yCount = axisLeft.labelCount();
        for (int n = 0; axisLeft.isEnabled() && n < yCount; n++) {
            labelWidth = Math.max(labelWidth, paint.measureText(axisLeft.label(minY + (maxY - minY) * n / (yCount - 1))));
        }
        paint.setTextSize(xAxis.w() * density);
        float labelHeight = xAxis.isEnabled() ? paint.getFontSpacing() : 0;
        mViewPortHandler.restrainViewPort(pad + labelWidth + (labelWidth > 0 ? pad : 0), pad, pad,
                pad + labelHeight, getWidth(), getHeight());
        RectF content = mViewPortHandler.getContentRect();

        if (axisLeft.isEnabled()) {
            axisLeft.drawLabelsAndGrid(canvas, paint, content, minY, maxY, density);
        }
        if (xAxis.isEnabled()) {
            xAxis.drawLineAndLabels(canvas, paint, content, minX, maxX, density);
        }
        for (ILineDataSet set : data.getDataSets()) {
            set.draw(canvas, content, minX, maxX, minY, maxY, density);
        }
    }
}
