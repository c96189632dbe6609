/*
 * Combines window flags with decor system-UI flags; each change ORs into the current flags, so
 * whatever was set before is kept.
 */
package com.weltetia.common.unification.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring for the platform's screens.
 */
public class UnStatusBarTintUtil {

    /** Lets the content draw under a transparent status bar. */
    public static void defaultSetTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status flag would draw its own scrim and override the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Required for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static boolean isEnable(Activity activity) {
        // Dark status bar text needs API 23; the activity argument is not consulted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** hint 1 asks for dark status bar text. */
    public static void setStatusBar4Base(Activity activity, int hint) {
        // Any other hint leaves the bar unchanged, and nothing here turns light mode off.
        if (hint == 1) {
            setStatusBarLightMode(activity);
        }
    }

    public static void setStatusBarLightMode(Activity activity) {
        if (isEnable(activity)) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
