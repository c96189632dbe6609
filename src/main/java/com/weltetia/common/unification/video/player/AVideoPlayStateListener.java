/*
 * Lets a subclass override only the states it needs; every void callback is empty and every
 * boolean callback answers false.
 */
package com.weltetia.common.unification.video.player;

import com.jd.lib.arvrlib.simplevideoplayer.unification.video.player.PlayerListener;

/**
 * A player listener whose states do nothing unless overridden.
 */
public abstract class AVideoPlayStateListener implements PlayerListener {

    @Override
    public void onCreatePlayer() {
    }

    @Override
    public void onPrepared(long buffered) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public boolean onCustomCompletion() {
        return false;
    }

    @Override
    public boolean onError(int what, int extra) {
        // Returns false for every pair of error codes unless a subclass overrides it.
        return false;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        return false;
    }

    @Override
    public void onSeekComplete() {
    }
}
