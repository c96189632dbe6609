/*
 * onStart comes first, then exactly one of onSuccess or onError, all on the main thread.
 */
package com.weltetia.sdk.jdupgrade;

/**
 * Result of JDUpgrade.queryVersionInfo, delivered on the main thread.
 */
public interface VersionInfoCallback {
    void onStart();

    void onSuccess(VersionInfo info);

    void onError();
}
