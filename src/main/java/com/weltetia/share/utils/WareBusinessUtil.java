/*
 * Turns price strings into display text: the formatPrice methods prefix a ¥ sign, one of them also
 * normalising to two decimals, and the getPriceText methods shrink the sign, and for one the
 * fractional part, with relative-size spans. The methods share no state, and the two parse helpers
 * return -1 instead of throwing.
 */
package com.weltetia.share.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.text.DecimalFormat;

public class WareBusinessUtil {
    public static String formatPrice(Context context, String str) {
        // A null str does not equal "", so it becomes "¥null"; only "" comes back unchanged.
        if (!TextUtils.equals("", str)) {
            return "¥" + str;
        }
        return str;
    }

    public static SpannableString getPriceText(String str) {
        SpannableString spannableString = new SpannableString(str);
        if (str.startsWith("¥")) {
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the sign at index 0 is drawn at half size.
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 33);
        }
        int indexOf = str.indexOf(".");
        if (indexOf != -1) {
            // Shrinks everything from the first dot onward, e.g. "¥12.50" shrinks ".50" (indices 3
            // to 6).
            spannableString.setSpan(new RelativeSizeSpan(0.58f), indexOf, str.length(), 33);
        }
        return spannableString;
    }

    public static String formatPrice(String str) {
        String price = "暂无报价";
        double d = 0.0d;
        try {
            if (!TextUtils.isEmpty(str)) {
                d = Double.valueOf(str).doubleValue();
                // Zero, negative or unparsable input keeps the placeholder text, while "3.5" gives
                // "¥3.50".
                if (!(d <= 0.0d)) {
                    price = new DecimalFormat("0.00").format(d);
                }
            }
        } catch (Exception e) {
        }
        return "¥" + price;
    }

    public static boolean priceIsDouble(String str) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(str) && Double.valueOf(str).doubleValue() > 0.0d) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static SpannableString getPriceTextSam(String str) {
        SpannableString spannableString = new SpannableString(str);
        if (str.startsWith("¥")) {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 33);
        }
        return spannableString;
    }

    /**
     * A parsed "-1" cannot be told apart from invalid or null input.
     */
    public static int getValue(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static long getTimeValue(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
