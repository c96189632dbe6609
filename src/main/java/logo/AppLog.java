/*
 * Sends the SDK's log lines to the Android log, at the priority of the method called. Every line
 * first checks DebugConfig, so a release build, or any call made before DebugConfig.init, writes
 * nothing.
 */
package logo;

import android.util.Log;

/**
 * The SDK's log. Lines are written only while DebugConfig says the host app is a debug build; a
 * Throwable is written with its stack trace.
 */
public class AppLog {

    public static void debug(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, Object msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void log(String tag, Object msg) {
        // Same as debug: it logs at DEBUG priority.
        write(Log.DEBUG, tag, msg);
    }

    private static void write(int priority, String tag, Object msg) {
        if (!DebugConfig.isDebug()) {
            return;
        }
        // A null msg is written as "null".
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        Log.println(priority, tag, text);
    }
}
