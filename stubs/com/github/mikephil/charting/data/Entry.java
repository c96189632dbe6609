/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * One point of a data set: x, y and the caller's own data.
 */
package com.github.mikephil.charting.data;

public class Entry {

    /**
     * Final here; MPAndroidChart's Entry can change them through setX and setY.
     */
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
