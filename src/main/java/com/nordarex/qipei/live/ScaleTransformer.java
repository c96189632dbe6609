/*
 * Scales the live banner's pages vertically by their distance from the centre, with a floor of
 * MIN_SCALE.
 */
package com.nordarex.qipei.live;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The live banner's page change: the page in front is full size, the pages beside it shrink towards 85%.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85F;

    @Override
    public void transformPage(View page, float position) {
        // For example, position 0 gives 1, position 0.5 gives 0.925, and position 1 or beyond
        // gives 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleY(scale);
    }
}
