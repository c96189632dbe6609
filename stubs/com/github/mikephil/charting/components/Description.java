/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * The chart's description text; the callers here only turn it off (setDescription(null)).
 */
package com.github.mikephil.charting.components;

/**
 * Has no text or position, unlike MPAndroidChart's Description.
 */
public class Description extends ComponentBase {
}
