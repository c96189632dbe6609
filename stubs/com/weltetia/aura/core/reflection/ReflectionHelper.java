/*
 * Stand-in for the Aura plugin engine's reflection helper (the engine is not in the tree): reads and replaces the
 * Instrumentation of the app's main thread (ActivityThread.mInstrumentation).
 */
package com.weltetia.aura.core.reflection;

import android.app.Instrumentation;

import java.lang.reflect.Field;

public class ReflectionHelper {

    /** The main thread's Instrumentation, or null when it can't be read. */
    public static Instrumentation getInstrumentation() {
        try {
            return (Instrumentation) instrumentationField().get(activityThread());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static void setInstrumentation(Instrumentation instrumentation) {
        try {
            instrumentationField().set(activityThread(), instrumentation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object activityThread() throws ReflectiveOperationException {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }

    private static Field instrumentationField() throws ReflectiveOperationException {
        Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        return field;
    }
}
