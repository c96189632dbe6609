/*
 * Both report overloads build one line and pass it to Logger.debug, so nothing is written while
 * Logger is disabled.
 */
package jd.wjlogin_sdk.util;

/**
 * Notes the SDK's internal failures (key exchange steps, packet parsing, protocol fallbacks) in the
 * SDK's log.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** A failure of a step: its code (a native or reply code, -1 for the network) and the step. */
    public static void report(byte code, int step) {
        // For example, report((byte) -1, 3) logs "error step 3 code -1".
        note("step " + step + " code " + code);
    }

    /** A failure by its code and name. */
    public static void report(short code, String name) {
        note(code + " " + name);
    }

    private static void note(String text) {
        Logger.debug("error " + text);
    }
}
