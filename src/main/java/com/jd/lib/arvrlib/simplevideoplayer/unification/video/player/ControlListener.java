/*
 * Receives the control actions; every method returns nothing, so a listener can observe but not
 * veto, and it overrides only the events its view sends.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

/**
 * Told of the user's actions on the player's controls. The two player views report different
 * actions, so each has a default that does nothing.
 */
public interface ControlListener {

    default void onBackClick() {
    }

    default void onClose() {
    }

    default void onShare() {
    }

    default void onShareClick() {
    }

    default void onNextVideo() {
    }

    default void onDoubleTap(boolean playing) {
    }

    default void onPlayToggle(boolean play) {
    }

    default void onPlayStateChanged(boolean playing) {
    }

    default void onMuteChanged(boolean muted) {
    }

    default void onVoiceChanged(boolean muted) {
    }

    default void onFullScreenChanged(boolean fullScreen) {
    }

    default void onScreenOrientationChanged(boolean landscape) {
    }

    default void onSeekStart() {
    }

    /**
     * Progress arrives as a plain int; check the calling view for its scale before using it.
     */
    default void onSeekProgress(int progress) {
    }

    default void onSeekTo(int progress) {
    }

    default void onSeekEnd() {
    }
}
