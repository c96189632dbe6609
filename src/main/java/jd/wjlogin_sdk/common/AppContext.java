/*
 * Holds one process-wide Context, set only from inside this package; getContext returns null until
 * it is set.
 */
package jd.wjlogin_sdk.common;

import android.content.Context;

/** The application context the SDK was started with. */
public final class AppContext {
    private static volatile Context context;

    private AppContext() {
    }

    static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
