/*
 * Holds static state shared by the whole upgrade SDK and picks values: the config's value when it
 * is set, otherwise the running app's.
 */
package com.weltetia.sdk.jdupgrade.inner;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.sdk.jdupgrade.UpgradeConfig;
import com.weltetia.sdk.jdupgrade.inner.helper.AppRuntime;

/**
 * The upgrade SDK's context and the host app's settings, set once by JDUpgrade.init.
 */
public class AppContext {
    /**
     * Null until init; isTrackingDisabled and SpHelper depend on this.
     */
    private static Context context;
    private static UpgradeConfig config;
    private static String userId;

    public static void init(Context ctx, UpgradeConfig cfg) {
        // Falls back to the given context only when it has no application context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = cfg;
        // Copied into its own field so updateUserId can change it without touching the immutable
        // config.
        userId = cfg.getUserId();
    }

    public static Context getContext() {
        return context;
    }

    public static UpgradeConfig getConfig() {
        return config;
    }

    public static String getAppKey() {
        // An empty string before init, so a request body still gets a value.
        return config != null ? config.getAppKey() : "";
    }

    public static String getAppSecret() {
        return config != null ? config.getAppSecret() : "";
    }

    public static String getUserId() {
        // Null becomes "", both before init and after setUserId(null).
        return userId == null ? "" : userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getVersionName() {
        // Example: a config versionName of "" or null gives the runtime name; a value of "2.1" is
        // returned as is.
        return config != null && !TextUtils.isEmpty(config.getVersionName()) ? config.getVersionName()
                : AppRuntime.getVersionName();
    }

    public static int getVersionCode() {
        // Example: a config versionCode of 0 gives the runtime code; 45 is returned as is.
        return config != null && config.getVersionCode() > 0 ? config.getVersionCode() : AppRuntime.getVersionCode();
    }

    public static String getPartner() {
        return config != null && config.getPartner() != null ? config.getPartner() : AppRuntime.getChannel();
    }

    /** Pages are not watched until the SDK is started. */
    public static boolean isTrackingDisabled() {
        // True until init has stored a context.
        return context == null;
    }
}
