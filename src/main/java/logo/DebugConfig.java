package logo;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The SDK's run settings, taken from the host app when LogoManager is created: the app context
 * (kept in AppState) and whether the app is a debug build, which turns the SDK's log on.
 */
public class DebugConfig {
    private static boolean debug = false;

    /**
     * Must run before anything that reads AppState.getAppContext or logs, since both depend on the
     * values set here.
     */
    public static void init(Context context) {
        AppState.setAppContext(context);
        // The FLAG_DEBUGGABLE bit of the host app's flags decides whether logging is on.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * The SDK as shipped talks to the production hosts; the intranet test hosts are never chosen.
     */
    public static boolean isTestEnvironment() {
        return false;
    }
}
