/*
 * Two-callback interface; nothing here bounds progress against max or checks the point index.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

/**
 * Told of the playing progress (out of max) and of the marked point the progress reached.
 */
public interface ProgressChangeListener {

    void onProgress(int progress, int max);

    void onPointSelected(int index);
}
