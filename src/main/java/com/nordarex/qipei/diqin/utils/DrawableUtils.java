package com.nordarex.qipei.diqin.utils;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.jd.rx_net_login_lib.app.NetApplication;

/**
 * Drawables made from the app's resources, for views that have no context at hand (pop-up backgrounds).
 */
public class DrawableUtils {

    /** A drawable of one colour resource. */
    public static ColorDrawable getColorDrawable(int colorRes) {
        return new ColorDrawable(ContextCompat.getColor(NetApplication.getInstance(), colorRes));
    }
}
