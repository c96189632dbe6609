/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): g is OnKeyboardListener's name in a ProGuard-shrunk build,
 * a(shown, height) = onKeyboardChange.
 */
package com.gyf.barlibrary;

public interface g {

    void a(boolean isPopup, int keyboardHeight);
}
