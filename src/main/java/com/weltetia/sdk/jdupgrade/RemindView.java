/*
 * Gives subclasses read access to the reminder text and package data of one VersionInfo, plus
 * confirm and cancel actions that go to the dialog manager. attach must run before onCreateView,
 * otherwise the getters return empty or null and the actions do nothing.
 */
package com.weltetia.sdk.jdupgrade;

import android.content.Context;
import android.view.View;

import com.weltetia.sdk.jdupgrade.inner.ui.UpgradeDialogManager;

import org.json.JSONObject;

/**
 * Base of the view that shows a new version's reminder. The SDK makes one per reminder, asks for
 * its view, and calls onResume each time it is shown; confirm starts the download, cancel closes.
 */
public abstract class RemindView {
    /**
     * Both stay null until attach is called.
     */
    private UpgradeDialogManager manager;
    private VersionInfo info;

    public abstract View onCreateView(Context context);

    public void onResume() {
    }

    /**
     * Final so a subclass cannot skip storing the manager and info.
     */
    public final void attach(UpgradeDialogManager manager, VersionInfo info) {
        this.manager = manager;
        this.info = info;
    }

    private JSONObject remind() {
        // An empty object stands in for missing remind data, so the three text getters return ""
        // rather than throwing.
        return info != null && info.remindInfo != null ? info.remindInfo : new JSONObject();
    }

    public String getRemindTitle() {
        return remind().optString("title");
    }

    public String getRemindContent() {
        return remind().optString("content");
    }

    public String getConfirmButtonText() {
        return remind().optString("confirmText");
    }

    /**
     * True for state 303, or when remindInfo has forceUpgrade set.
     */
    public boolean isForceUpgrade() {
        return info != null && info.isForceUpgrade();
    }

    public JSONObject getPackageInfo() {
        // These three return null, not an empty object, when the data is missing.
        return info != null ? info.packageInfo : null;
    }

    public JSONObject getCustomInfo() {
        return info != null ? info.customInfo : null;
    }

    public JSONObject getRemindInfo() {
        return info != null ? info.remindInfo : null;
    }

    /** Downloads the new version (and installs it when so configured). */
    public void confirm() {
        // Does nothing until attach has been called.
        if (manager != null) {
            manager.confirm();
        }
    }

    /** Closes the reminder; with exitApp the app is closed too. */
    public void cancel(boolean exitApp) {
        if (manager != null) {
            manager.cancel(exitApp);
        }
    }
}
