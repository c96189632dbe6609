/*
 * Defines the player events the host receives; the boolean methods let the host take over
 * completion, errors and info, while the rest only report.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

/**
 * The host's view of the player's states, handed on by VideoPlayView and PreVideoPlayView.
 */
public interface PlayerListener {

    void onCreatePlayer();

    void onPrepared(long buffered);

    void onCompletion();

    /**
     * @return true when the host handles the end of the video itself (the view then shows no
     * replay state)
     */
    boolean onCustomCompletion();

    /** @return true when the host handled the error */
    boolean onError(int what, int extra);

    /** @return true when the info is consumed */
    boolean onInfo(int what, int extra);

    void onSeekComplete();
}
