/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * The base of the app's renderers, which draw into the chart's view port.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }
}
