package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the video surface, offered to the host first.
 */
public interface VideoTouchListener {

    /** @return true when the host consumed the touch */
    boolean onVideoTouch(View view, MotionEvent event);
}
