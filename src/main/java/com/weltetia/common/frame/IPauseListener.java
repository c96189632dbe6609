/*
 * Registered on a screen through IMyActivity.addPauseListener and taken off with
 * removePauseListener.
 */
package com.weltetia.common.frame;

/**
 * Told when its screen's onPause runs.
 */
public interface IPauseListener {
    void onPause();
}
