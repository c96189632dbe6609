/*
 * Singleton engine that takes its context from JdSdk, so it returns null until JdSdk has been
 * given an application.
 */
package com.weltetia.jdsdk.network;

import android.content.Context;

import com.weltetia.jdsdk.JdSdk;

/**
 * The HTTP toolkit's engine; it works in the application that JdSdk holds.
 */
public class JDHttpTookit {
    private static final JDHttpTookit ENGINE = new JDHttpTookit();

    public static JDHttpTookit getEngine() {
        return ENGINE;
    }

    public Context getApplicationContext() {
        return JdSdk.getInstance().getApplicationContext();
    }
}
