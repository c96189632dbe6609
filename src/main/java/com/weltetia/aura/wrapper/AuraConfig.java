/*
 * Process-wide settings held in static fields, set by the application at start-up and read by
 * other code later; nothing is synchronised and nothing resets them. isUseAura reflects only the
 * last setEnabled value and is false until then, and getClassNotFoundCallback returns null until a
 * callback is given. isLogEnabled decides whether AuraInitializer logs anything.
 */
package com.weltetia.aura.wrapper;

import com.weltetia.aura.wrapper.listener.AuraPageCallback;

/**
 * Stand-in for the settings of the Aura plugin framework (the engine that loads plugin bundles into the app,
 * which is not in the tree): it keeps what the application sets and reports Aura usable once enabled.
 */
public class AuraConfig {
    private static boolean debugBuild;
    private static boolean logEnabled;
    private static boolean agreedPrivacy;
    private static boolean enabled;
    private static AuraPageCallback classNotFoundCallback;

    public static void setIsDebugBuildConfig(boolean isDebug) {
        debugBuild = isDebug;
    }

    public static void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public static void setAgreedPrivacyConfig(boolean agreed) {
        agreedPrivacy = agreed;
    }

    public static void setClassNotFoundCallback(AuraPageCallback callback) {
        classNotFoundCallback = callback;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isUseAura() {
        return enabled;
    }

    /** The pages the app gives for a missing plugin class or bundle. */
    public static AuraPageCallback getClassNotFoundCallback() {
        return classNotFoundCallback;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
