/*
 * Stand-in for the Aura plugin engine's logger (the engine is not in the tree): writes to the Android log under
 * the class's name.
 */
package com.weltetia.aura.core.util.log;

import android.util.Log;

public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message, Throwable cause) {
        Log.w(tag, message, cause);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
