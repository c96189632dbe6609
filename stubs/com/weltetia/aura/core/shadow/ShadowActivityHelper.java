/*
 * Stand-in for the Aura plugin engine's shadow-activity helper (the engine is not in the tree). A bundle's
 * activity is started through an activity the host declares (its shadow), with the real target as an extra. The
 * host declares no shadow activities (the app ships no bundles), so an activity's shadow is the activity itself.
 */
package com.weltetia.aura.core.shadow;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.weltetia.aura.core.runing.HostContext;

public class ShadowActivityHelper {
    public static final String EXTRA_TARGET = "aura_target_classname";

    public static String getShadowClassName(ActivityInfo activityInfo) {
        return activityInfo.name;
    }

    /** Outside the main process: the intent's own target is its shadow. */
    public static Intent wrapIntent(Intent intent) {
        return wrapIntent(intent, intent.getComponent().getClassName());
    }

    public static Intent wrapIntent(Intent intent, String dispatchClassName) {
        Intent wrapped = new Intent(intent);
        wrapped.putExtra(EXTRA_TARGET, intent.getComponent().getClassName());
        wrapped.setComponent(new ComponentName(HostContext.context.getPackageName(), dispatchClassName));
        return wrapped;
    }
}
