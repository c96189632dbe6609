/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * A line data set as the chart reads it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    /**
     * Sets here draw themselves; MPAndroidChart's interface has no draw, and LineChartRenderer
     * draws them.
     */
    LineDataSet.Mode getMode();

    /** Draws the set into the content rectangle, whose edges stand for the given x and y ranges. */
    void draw(Canvas canvas, RectF content, float minX, float maxX, float minY, float maxY, float density);
}
