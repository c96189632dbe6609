/*
 * Two view helpers that need no caller context for colours: a colour drawable resolved through the
 * application instance, and a touch hook that hides the keyboard.
 */
package com.nordarex.qipei.diqin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.jd.rx_net_login_lib.app.NetApplication;

/**
 * Drawables made from the app's resources, for views that have no context at hand (pop-up backgrounds).
 */
public class DrawableUtils {

    /** A drawable of one colour resource. */
    public static ColorDrawable getColorDrawable(int colorRes) {
        return new ColorDrawable(ContextCompat.getColor(NetApplication.getInstance(), colorRes));
    }

    /** Touching the form's scroll view hides the soft keyboard. */
    public static void setTouchListener(ScrollView scrollView, final Activity activity) {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no focused view there is no window token to hide the keyboard from, so
                // nothing is done.
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // and its children still get taps.
                return false;
            }
        });
    }
}
