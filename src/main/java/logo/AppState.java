/*
 * Static holders for the application context and the fingerprint version. Their setters are
 * package-private, and both fields stay null until they are set.
 */
package logo;

import android.content.Context;

/**
 * The SDK's process-wide state: the application context and the fingerprint version sent with
 * error reports.
 */
public class AppState {
    private static Context appContext;
    private static String appId;

    static void setAppContext(Context context) {
        // Only the application context is kept, so no activity or service is held by this static
        // field.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Only set from inside this package; getAppId returns null until then.
     */
    static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
