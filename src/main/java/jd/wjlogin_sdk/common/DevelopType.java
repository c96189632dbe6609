/*
 * Exposes a process-wide server mode as a volatile int that starts at 0 and has no setter here.
 */
package jd.wjlogin_sdk.common;

/** Which login server the SDK talks to: 0 production, 1 the base url, 2 beta. */
public final class DevelopType {
    private static volatile int debugModel;

    private DevelopType() {
    }

    public static int getDebugModel() {
        return debugModel;
    }
}
