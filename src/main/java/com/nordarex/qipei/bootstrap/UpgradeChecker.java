/*
 * A single static call into the upgrade SDK; this class does no version check of its own.
 */
package com.nordarex.qipei.bootstrap;

import com.weltetia.sdk.jdupgrade.JDUpgrade;

/**
 * Shows the app's upgrade reminder once a version check has found a new version.
 */
public class UpgradeChecker {

    public static void checkUpgrade() {
        JDUpgrade.remindNewVersion();
    }
}
