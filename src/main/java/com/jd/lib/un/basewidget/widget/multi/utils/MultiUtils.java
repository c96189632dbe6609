/*
 * Converts sp to whole pixels, rounding to the nearest.
 */
package com.jd.lib.un.basewidget.widget.multi.utils;

import android.content.res.Resources;

/**
 * 多分类工具
 */
public class MultiUtils {

    public static int sp2px(float sp) {
        // e.g. 14 sp at scaledDensity 3.25 is 45.5, plus 0.5 gives 46.
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
