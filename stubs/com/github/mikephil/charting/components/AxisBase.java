/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * An axis: its range, labels (count, formatter), grid lines and axis line.
 * a(enabled) = setDrawGridLines, a(float) = setGranularity, a(color) = setGridColor,
 * a(length, space, phase) = enableGridDashedLine, b(width) = setAxisLineWidth, e(color) = setAxisLineColor,
 * c(min) = setAxisMinimum, d(max) = setAxisMaximum, s() = resetAxisMaximum.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected IAxisValueFormatter mAxisValueFormatter;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected boolean mDrawGridLines = true;
    /**
     * Always used by XAxis label steps here; MPAndroidChart ignores granularity until
     * setGranularity enables it.
     */
    protected float mGranularity = 1f;
    protected int mGridColor = Color.GRAY;
    protected DashPathEffect mGridDashPathEffect;
    protected float mAxisLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;
    protected Float mAxisMinimum;
    protected Float mAxisMaximum;

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public void a(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void a(float granularity) {
        mGranularity = granularity;
    }

    public void a(int color) {
        mGridColor = color;
    }

    public void a(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void b(float width) {
        mAxisLineWidth = width;
    }

    public void e(int color) {
        mAxisLineColor = color;
    }

    public void c(float min) {
        mAxisMinimum = min;
    }

    public void d(float max) {
        mAxisMaximum = max;
    }

    public void s() {
        mAxisMaximum = null;
    }

    public Float axisMinimum() {
        return mAxisMinimum;
    }

    public Float axisMaximum() {
        return mAxisMaximum;
    }

    public int labelCount() {
        return mLabelCount;
    }

    /** The label text for a value, through the formatter when one is set. */
    public String label(float value) {
        if (mAxisValueFormatter != null) {
            return mAxisValueFormatter.getFormattedValue(value, this);
        }
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
