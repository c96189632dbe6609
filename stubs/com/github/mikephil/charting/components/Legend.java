/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * The chart's legend; the callers here set its form to NONE and draw their own, so the chart draws none.
 * e(color) = setTextColor.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    /**
     * Stored only: this stub draws no legend, while MPAndroidChart's LegendRenderer draws one from
     * these.
     */
    private LegendForm form = LegendForm.SQUARE;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void e(int color) {
        b(color);
    }
}
