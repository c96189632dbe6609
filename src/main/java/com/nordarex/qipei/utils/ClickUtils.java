/*
 * Wraps view click listeners so repeated taps are dropped, in two ways. setOnClick asks the helper
 * kit's fast-click check, whose window is shared by every view. setOnClickWithInterval keeps its
 * own last-passed time for each wrapped listener and compares each tap with a caller-given
 * interval.
 */
package com.nordarex.qipei.utils;

import android.view.View;

/**
 * Click listeners that drop repeated taps: a tap that comes within the kit's fast-click window
 * of the one before is ignored.
 */
public class ClickUtils {

    /** A click callback; it is a plain view click listener. */
    public interface ClickCallback extends View.OnClickListener {
    }

    /** True when this tap is not a repeat of the one just before. */
    public static boolean isNotFastClick() {
        // Fully qualified because the kit's class has the same simple name as this one.
        return !com.obsarix.bdcodehelper.util.ClickUtils.isFastClick();
    }

    /**
     * Sets the view's click listener; repeated taps do not reach it.
     */
    public static void setOnClick(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        // A null listener clears the view's listener rather than wrapping null, so later taps do
        // nothing.
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Sets the view's click listener; a tap within intervalMillis of the last one this view passed
     * on does not reach it.
     */
    public static void setOnClickWithInterval(View view, final long intervalMillis, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Zero at first, so the first tap always passes: the current time minus 0 is far above
            // any practical interval.
            private long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Only passed taps move last. With a 500 ms interval and taps at 0, 300, 600, 900
                // and 1200 ms, the taps at 0, 600 and 1200 pass.
                if (now - last >= intervalMillis) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
