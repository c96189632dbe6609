/*
 * Stand-in for the Aura plugin engine's Instrumentation wrapper (the engine is not in the tree): put in place of
 * an Instrumentation another app has replaced, it makes and creates activities through the wrapped one, with the
 * host's class loader (the app ships no bundles, so there is no bundle class loader to add).
 */
package com.weltetia.aura.core.runing;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class InstrumentationWrapper extends Instrumentation {
    private final Instrumentation base;
    private final Context hostContext;

    public InstrumentationWrapper(Instrumentation base, Context hostContext) {
        this.base = base;
        this.hostContext = hostContext;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return base.newActivity(hostContext.getClassLoader(), className, intent);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        base.callActivityOnCreate(activity, icicle);
    }
}
