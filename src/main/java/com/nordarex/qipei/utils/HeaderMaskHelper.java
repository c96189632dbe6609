/*
 * Sets the activity window's background to a drawable resource, which shows through wherever the
 * page's views leave the window uncovered.
 */
package com.nordarex.qipei.utils;

import android.app.Activity;

/**
 * The header mask of the screens whose page is drawn under a coloured header: the mask image is the window's
 * background, behind the page.
 */
public class HeaderMaskHelper {

    public static void setHeaderMask(Activity activity, int drawableRes) {
        activity.getWindow().setBackgroundDrawableResource(drawableRes);
    }
}
