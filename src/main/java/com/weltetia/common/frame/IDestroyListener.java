/*
 * Registered on a screen through IMyActivity.addDestroyListener and taken off with
 * removeDestroyListener.
 */
package com.weltetia.common.frame;

/**
 * Told when its screen's onDestroy runs.
 */
public interface IDestroyListener {
    void onDestroy();
}
