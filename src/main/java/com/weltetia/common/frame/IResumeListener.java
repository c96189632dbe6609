/*
 * Registered on a screen through IMyActivity.addResumeListener and taken off with
 * removeResumeListener.
 */
package com.weltetia.common.frame;

/**
 * Told when its screen's onResume runs.
 */
public interface IResumeListener {
    void onResume();
}
