/*
 * One no-argument callback that implementers run when it is triggered.
 */
package com.jd.lib.arvrlib.simplevideoplayer.ui;

public interface PlaybackListener {
    void onTriggered();
}
