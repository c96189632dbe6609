/*
 * Fluent wrapper over one AnimatorSet: play adds animators, setListener attaches listeners, and
 * start runs the set.
 */
package com.nordarex.qipei.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * Chains the set-up of an animation: the animators to play together, a listener on the whole, then start.
 */
public class AnimatorBuilder {
    private final AnimatorSet animatorSet = new AnimatorSet();

    public static AnimatorBuilder create() {
        return new AnimatorBuilder();
    }

    public AnimatorBuilder play(Animator animator) {
        // Each call adds to the same set with no ordering between the animators, so all of them
        // start together.
        animatorSet.playTogether(animator);
        return this;
    }

    public AnimatorBuilder setListener(Animator.AnimatorListener listener) {
        // addListener appends, so calling this twice keeps both listeners.
        animatorSet.addListener(listener);
        return this;
    }

    public void start() {
        animatorSet.start();
    }
}
