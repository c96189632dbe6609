/*
 * Hides the soft keyboard for the window that holds the given view, and does nothing when the
 * context or view is null.
 */
package com.nordarex.qipei.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
  /**
   * 关闭软键盘
   */
  public static void hideKeyboard(Context context, View view) {
    if (context == null || view == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
