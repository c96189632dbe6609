/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): called when the soft keyboard shows or hides.
 */
package com.gyf.barlibrary;

public interface OnKeyboardListener extends g {

    void onKeyboardChange(boolean isPopup, int keyboardHeight);

    @Override
    default void a(boolean isPopup, int keyboardHeight) {
        onKeyboardChange(isPopup, keyboardHeight);
    }
}
