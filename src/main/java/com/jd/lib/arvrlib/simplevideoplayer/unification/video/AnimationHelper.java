/*
 * Builds a fresh set for each like, in which the scale, the rise and the fade each keep their own
 * timing.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

/**
 * The rise of one like: it grows in, floats up with a random sideways drift and fades out.
 */
public class AnimationHelper {

    private static final Random RANDOM = new Random();

    public static Animation createAnimation(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        AnimationSet set = new AnimationSet(false);
        // The pivot is at the bottom centre, so the like grows upward from its base, from 40% to
        // full size.
        ScaleAnimation scale = new ScaleAnimation(0.4f, 1f, 0.4f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        scale.setDuration(300);
        set.addAnimation(scale);
        // The drift is (nextFloat - 0.5) x 60 dp, within 30 dp either way; at density 3, a draw of
        // 0.9 gives 72 px to the right.
        TranslateAnimation rise = new TranslateAnimation(0, (RANDOM.nextFloat() - 0.5f) * 60 * density,
                0, -220 * density);
        rise.setDuration(2000);
        rise.setInterpolator(new AccelerateInterpolator(0.6f));
        set.addAnimation(rise);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        // Fading starts at 800 ms and lasts 1200 ms, so it ends together with the 2000 ms rise.
        fade.setStartOffset(800);
        fade.setDuration(1200);
        set.addAnimation(fade);
        // Keeps the last, transparent frame after the animation ends.
        set.setFillAfter(true);
        return set;
    }
}
