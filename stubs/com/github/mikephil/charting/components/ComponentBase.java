/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * A part of a chart (axis, legend, description): whether it shows, its text size and colour.
 * g(sizeDp) = setTextSize, b(color) = setTextColor, w() = getTextSize (in dp), x() = getTextColor.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Kept in dp, so w() returns dp; MPAndroidChart stores the size and returns it in pixels.
     */
    public void g(float sizeDp) {
        mTextSize = Math.max(6f, Math.min(24f, sizeDp));
    }

    public void b(int color) {
        mTextColor = color;
    }

    public float w() {
        return mTextSize;
    }

    public int x() {
        return mTextColor;
    }
}
