/*
 * Groups static player helpers; the only shared state is the audio manager holding focus, which
 * setOtherAudioPaused and reset guard with the class lock, so the focus is requested once per hold
 * and released once.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Locale;

/**
 * Player helpers: time text, the mobile-data check, control animations, rotation and the audio
 * focus that pauses other apps' sound.
 */
public class PlayerUtils {

    /**
     * Non-null exactly while this class holds the audio focus; set by setOtherAudioPaused and
     * cleared by reset.
     */
    private static AudioManager focusedAudioManager;
    /**
     * The same listener instance is passed to request and to abandon, which is how the focus is
     * matched for release; focus changes are ignored.
     */
    private static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

    /**
     * "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatTime(long timeMs) {
        // For example, 3725000 ms is 3725 s and gives 1:02:05, while 65000 ms gives 01:05;
        // Locale.US keeps ASCII digits.
        long totalSeconds = Math.max(0, timeMs / 1000);
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static boolean isOnMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service or no active network counts as not mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Playing on mobile data warns the user first. */
    public static boolean shouldWarnMobile(Context context) {
        return isOnMobileNetwork(context);
    }

    public static Animation loadAnimation(Context context, int animRes, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        // A null listener leaves the animation's own listener untouched.
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        return animation;
    }

    /**
     * Follows the sensor, or keeps the screen in the orientation it has now.
     */
    public static void setAutoRotate(Activity activity, boolean auto) {
        if (activity != null) {
            // SCREEN_ORIENTATION_LOCKED keeps the rotation the screen has now; a null activity is
            // ignored.
            activity.setRequestedOrientation(auto ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * Takes the audio focus (other apps pause their sound) or gives it back.
     */
    public static synchronized void setOtherAudioPaused(Context context, boolean paused) {
        if (paused) {
            // A second pause while the focus is held makes no new request, and a null context does
            // nothing.
            if (focusedAudioManager == null && context != null) {
                // The application context keeps the manager from holding on to an activity.
                focusedAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                focusedAudioManager.requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        } else {
            // Resuming goes through reset, so it does nothing when no focus is held.
            reset();
        }
    }

    /** Gives back the audio focus taken for playing. */
    public static synchronized void reset() {
        if (focusedAudioManager != null) {
            focusedAudioManager.abandonAudioFocus(FOCUS_LISTENER);
            focusedAudioManager = null;
        }
    }
}
