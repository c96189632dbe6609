/*
 * Tells whether text is made only of digits; null or empty text counts as no number.
 */
package com.obsarix.bdcodehelper.util;

import android.text.TextUtils;

/**
 * Checks on text.
 */
public class StringUtils {

    /** True when the text is one or more digits. */
    public static boolean isNumber(String text) {
        // isDigitsOnly is true for an empty string, which the emptiness check rules out.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
