/*
 * A callback pair for showing and hiding the controls.
 */
package com.jd.lib.arvrlib.simplevideoplayer.ui;

public interface PlayerControls {
    void onShow();
    void onHide();
}
