/*
 * Hides the status and navigation bars with sticky immersive flags, and shows them again by
 * clearing the flags.
 */
package com.jd.lib.arvrlib.simplevideoplayer.ui;

import android.view.View;

public class ImmersiveMode {
    public static void enterImmersive(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void exitImmersive(View view) {
        // Zero clears every system UI flag on the view, not only the ones set above.
        view.setSystemUiVisibility(0);
    }
}
