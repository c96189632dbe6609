/*
 * Stand-in for the com.torsalor.android.slide status-bar helper: colours the status bar, lets content draw
 * under it, and pads a title bar by the status bar's height.
 */
package com.torsalor.android.slide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Colours the status bar; a title bar given is left as it is. */
    public static void setStatusBarColor(Activity activity, int color, View titleBar) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Lets the content draw under a status bar of the given colour, and pads the title bar below it. */
    public static void setStatusBar(Activity activity, int color, View titleBar) {
        setStatusBarColor(activity, color, titleBar);
        drawUnderStatusBar(activity);
        padTitleBar(activity, 0, titleBar);
    }

    /** Lets the content draw under a status bar darkened by alpha (0..255), and pads the title bar below it. */
    public static void setTranslucent(Activity activity, int alpha, View titleBar) {
        setStatusBar(activity, Color.argb(alpha, 0, 0, 0), titleBar);
    }

    /** Lets the content draw under a translucent status bar and moves the given view below it. */
    public static void setTranslucentForView(Activity activity, int alpha, View needOffsetView) {
        setTranslucent(activity, alpha, needOffsetView);
    }

    /** Lets the content draw under a transparent status bar and moves the given view below it. */
    public static void setTransparentStatusBar(Activity activity, int alpha, View needOffsetView) {
        setStatusBar(activity, Color.TRANSPARENT, needOffsetView);
    }

    /** Pads the title bar's top by the status bar's height. */
    public static void padTitleBar(Activity activity, int extra, View titleBar) {
        if (titleBar == null) {
            return;
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + getStatusBarHeight(activity) + extra,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    private static void drawUnderStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
