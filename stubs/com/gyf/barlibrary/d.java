/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): d is ImmersionBar's name in a ProGuard-shrunk build,
 * a(activity) = with(activity).
 */
package com.gyf.barlibrary;

import android.app.Activity;

public class d extends ImmersionBar {

    d(Activity activity) {
        super(activity);
    }

    public static d a(Activity activity) {
        return (d) with(activity);
    }
}
