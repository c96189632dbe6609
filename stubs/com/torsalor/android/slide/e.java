/*
 * Stand-in for the com.torsalor.android.slide status-bar helper: e is StatusBarHelper's name in a
 * ProGuard-shrunk build, a(context) = getStatusBarHeight, a(activity, color, titleBar) = setStatusBarColor.
 */
package com.torsalor.android.slide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class e {

    private e() {
    }

    public static int a(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }

    public static void a(Activity activity, int color, View titleBar) {
        StatusBarHelper.setStatusBarColor(activity, color, titleBar);
    }
}
