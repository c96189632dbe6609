/*
 * Lets the host claim the player's button clicks one method at a time; every method has a default,
 * so an implementation overrides only the clicks it takes.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

/**
 * Lets the host take over a click on the player's buttons: a method returning true stops the
 * view's own handling. By default nothing is taken over.
 */
public interface ClickInterceptor {

    default boolean interceptBack() {
        return false;
    }

    default boolean interceptSmallBack() {
        return false;
    }

    default boolean interceptCenterPlay() {
        return false;
    }

    default boolean interceptFullscreen(boolean landscape) {
        return false;
    }

    default boolean onBackClick() {
        return false;
    }

    default boolean onCloseClick() {
        return false;
    }

    default boolean onPlayClick() {
        return false;
    }

    default boolean onFullScreenClick(boolean fullScreen) {
        return false;
    }

    /**
     * These two return nothing, so they can only observe a change and cannot stop the view's
     * handling.
     */
    default void onPlayStateChanged(boolean playing) {
    }

    default void onPauseChanged(boolean paused) {
    }
}
