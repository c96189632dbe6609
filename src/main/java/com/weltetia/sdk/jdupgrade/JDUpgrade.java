/*
 * Thin static entry that forwards to UpgradeManager, AppContext and UpgradeDialogManager. init
 * must run first, since the check and the reminder read the config and context it stores.
 */
package com.weltetia.sdk.jdupgrade;

import android.content.Context;

import com.weltetia.sdk.jdupgrade.inner.AppContext;
import com.weltetia.sdk.jdupgrade.inner.UpgradeManager;
import com.weltetia.sdk.jdupgrade.inner.ui.UpgradeDialogManager;

/**
 * The upgrade SDK's entry: start it, check for a new version, remind the user of it.
 */
public class JDUpgrade {

    public static void init(Context context, UpgradeConfig config) {
        UpgradeManager.init(context, config);
    }

    /**
     * Replaces the id sent with later checks; the config's id is only the starting value.
     */
    public static void updateUserId(String userId) {
        AppContext.setUserId(userId);
    }

    /**
     * Each call starts a new background request; see VersionInfoCallback for the order of its
     * calls.
     */
    public static void queryVersionInfo(VersionInfoCallback callback) {
        UpgradeManager.queryVersionInfo(callback);
    }

    /** Shows the reminder of the new version the last check found; call on the main thread. */
    public static void remindNewVersion() {
        VersionInfo info = UpgradeManager.getLastVersionInfo();
        // Does nothing before any check has succeeded, or when the last answer had no new version.
        if (info != null && info.hasNewVersion()) {
            UpgradeDialogManager.remind(info);
        }
    }
}
