/*
 * Stand-in for the ad-view library's helper (com.jd.library.adview, the maker's ad SDK; no registry serves it).
 * The app only initializes it; there is no ad server here, so it keeps the application context and shows no ads.
 */
package com.jd.library.adview;

import android.content.Context;

public final class AdViewHelper {
    private static Context context;

    private AdViewHelper() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
