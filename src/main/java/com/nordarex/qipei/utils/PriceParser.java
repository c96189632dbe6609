/*
 * Turns price text into a double and never throws. Null or empty text gives 0, surrounding spaces
 * are trimmed, and any text Double.parseDouble rejects, such as "12元", also gives 0, so a real
 * zero and a missing price look the same.
 */
package com.nordarex.qipei.utils;

import android.text.TextUtils;

/**
 * Reads the prices, rebates and rates the goods answers carry as text: a number, or 0 where the
 * text is empty, "null" or not a number, so lists can compare and hide prices without checks.
 */
public class PriceParser {

    public static double parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
