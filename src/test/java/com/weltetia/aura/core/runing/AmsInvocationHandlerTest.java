/*
 * Checks that AmsInvocationHandler, placed behind a dynamic IActivityManager proxy, passes the
 * app's own service and activity starts on to its target, while a start that names a class with no
 * code behind it never reaches the target. The target is a recording proxy. It logs each method
 * name with its Intent argument and then invokes the real ActivityManager service. The final
 * assertion therefore checks both which calls got through and their order. setTarget has to be
 * called before the hooked proxy is used.
 */
package com.weltetia.aura.core.runing;

import android.app.ActivityManager;
import android.app.Application;
import android.app.IActivityManager;
import android.content.Intent;

import com.nordarex.qipei.activity.SplashActivity;
import com.weltetia.sdk.jdcrashreport.CrashService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AmsInvocationHandlerTest {

    /** With no bundles installed, the app's own service and activity starts reach the ActivityManager as sent; a service no class backs does not. */
    @Test
    public void withNoBundlesCallsReachTheActivityManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IActivityManager activityManager = ActivityManager.getService();
        List<Object> reached = new ArrayList<>();
        IActivityManager target = (IActivityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IActivityManager.class}, (proxy, method, args) -> {
                    // startService takes the Intent as its second argument and startActivity as
                    // its third, hence index 1 or 2. Any other method reaching here would log
                    // whatever sits at index 2.
                    reached.add(method.getName() + " " + args[method.getName().equals("startService") ? 1 : 2]);
                    return method.invoke(activityManager, args);
                });
        AmsInvocationHandler handler = new AmsInvocationHandler();
        // The handler forwards to this recorder, so the target is set before any call goes through
        // hooked.
        handler.setTarget(target);
        IActivityManager hooked = (IActivityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IActivityManager.class}, handler);

        Intent service = new Intent().setClassName(app, CrashService.class.getName());
        hooked.startService(null, service, null, false, app.getPackageName(), null, 0);
        Intent activity = new Intent().setClassName(app, SplashActivity.class.getName());
        hooked.startActivity(null, app.getPackageName(), activity, null, null, null, 0, 0, null, null);
        // The handler returns null for a class nothing backs, and the recorder never sees this
        // call. That is why the expected list below has only two entries.
        assertNull(hooked.startService(null, new Intent().setClassName(app, "com.nordarex.qipei.NoSuchService"),
                null, false, app.getPackageName(), null, 0));

        // The string comparison checks both entries in call order, each one written with
        // Intent.toString.
        assertEquals("[startService " + service + ", startActivity " + activity + "]", reached.toString());
    }
}
