/*
 * Creates the progress bar view once, then shows, hides and moves the bar as playback starts,
 * stops and advances; the three later calls do nothing until createView has run.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The placeholder mode's playback bar: a thin progress bar at the bottom of the player that
 * follows the play position while playing.
 */
public class PlaybackCallback {

    private final Context context;
    private ProgressBar progressBar;

    public PlaybackCallback(Context context) {
        this.context = context;
    }

    public View createView() {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 1000 gives per-mille steps, finer than percent.
        progressBar.setMax(1000);
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (2 * context.getResources().getDisplayMetrics().density), Gravity.BOTTOM));
        return layout;
    }

    public void onStart() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onStop() {
        if (progressBar != null) {
            // INVISIBLE hides the bar but keeps its place in the layout.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void onProgress(long duration, long position) {
        if (progressBar != null && duration > 0) {
            // A zero or negative duration is skipped to avoid dividing by zero; 15000 of 60000,
            // for example, gives 250.
            progressBar.setProgress((int) (position * 1000 / duration));
        }
    }
}
