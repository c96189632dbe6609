/*
 * Shows and hides the soft keyboard through the input method service, and watches layout passes to
 * tell a listener when the keyboard appears, changes height or goes away. The show and hide calls
 * are independent of the listener, which only reads the window's visible frame after each layout.
 */
package com.obsarix.bdcodehelper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard, and tells when it shows or hides.
 */
public class KeyboardUtils {

    /** Focuses the view and shows the keyboard for it. */
    public static void showSoftInput(View view) {
        // Focus comes first so the input method has a focused view to attach to.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the keyboard of the activity's focused view, if any. */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide from, so nothing happens.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Watches the activity's content: when the visible part shrinks by more than a quarter of its
     * height the keyboard counts as shown, with that difference as its height.
     */
    public static void setKeyboardListener(Activity activity, final KeyboardListener listener) {
        // The content view is watched because every keyboard resize lays it out again.
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Height last reported as shown, or 0 while hidden; it keeps repeated layouts from
            // firing the same event again.
            private int shownHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int rootHeight = content.getRootView().getHeight();
                // For example, a root 2000 px high with a visible bottom at 1200 gives a keyboard
                // 800 px high, which is above 2000 / 4 = 500, so it counts as shown; a bottom at
                // 1900 gives 100, too small, and counts as hidden (such as a navigation bar).
                int keyboardHeight = rootHeight - visible.bottom;
                boolean shown = keyboardHeight > rootHeight / 4;
                // A new height while shown is reported again, so switching keyboards with
                // different heights fires another show.
                if (shown && keyboardHeight != shownHeight) {
                    shownHeight = keyboardHeight;
                    listener.onKeyboardShow(keyboardHeight);
                } else if (!shown && shownHeight != 0) {
                    int lastHeight = shownHeight;
                    shownHeight = 0;
                    listener.onKeyboardHide(lastHeight);
                }
            }
        });
    }

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }
}
