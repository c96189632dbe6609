/*
 * Text helpers for prices. They put a colour, or a colour and a size, on the tail of a line; check
 * text against number and Chinese-character patterns; fall back for empty text; format
 * percentages; and set an input filter on amount fields. The patterns are compiled once and
 * shared.
 */
package com.nordarex.qipei.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.obsarix.bdcodehelper.util.DecimalInputFilter;

import java.util.regex.Pattern;

/**
 * Prices and amounts as text: coloured parts of a line, checks on typed amounts.
 */
public class PriceFormatter {

    /**
     * An optional minus sign, digits, and an optional fraction with at least one digit after the
     * point. "3.50" and "-2" match; "3.", ".5" and "+1" do not.
     */
    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    /**
     * One character in U+4E00 to U+9FA5. containsChinese uses find, so a single such character
     * anywhere in the text is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * The text with everything from start to its end in the colour (ARGB).
     */
    public static CharSequence highlight(String text, int color, int start) {
        SpannableString span = new SpannableString(text);
        // A start outside the text leaves it unstyled instead of throwing. "¥12.50" with start 1
        // colours "12.50".
        if (start >= 0 && start < text.length()) {
            span.setSpan(new ForegroundColorSpan(color), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * The text with everything from start to its end in the colour (ARGB) and size (px).
     */
    public static CharSequence spanColorAndSize(String text, int color, int sizePx, int start) {
        SpannableString span = new SpannableString(text);
        // The same start check as highlight; both spans cover the same range.
        if (start >= 0 && start < text.length()) {
            span.setSpan(new ForegroundColorSpan(color), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(sizePx), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** True for a plain decimal number such as "12" or "3.50". */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMERIC.matcher(text).matches();
    }

    public static boolean containsChinese(String text) {
        // Null or empty text gives false before the pattern runs.
        return !TextUtils.isEmpty(text) && CHINESE.matcher(text).find();
    }

    /** The text, or the fallback when it is empty. */
    public static String orDefault(String text, String fallback) {
        return TextUtils.isEmpty(text) ? fallback : text;
    }

    /** A percentage with two decimals, e.g. 0.5 gives "50.00%". */
    public static String formatPercent(float rate) {
        // Multiplies by 100 before formatting, so the argument is a fraction: 0.1234 gives
        // "12.34%". The fixed locale keeps the decimal point a dot whatever the device language
        // is.
        return String.format(java.util.Locale.CHINA, "%.2f%%", rate * 100);
    }

    /**
     * Makes the field take an amount: digits with at most two decimals.
     */
    public static void prepareAmountInput(EditText edit, Number amount) {
        // Replaces every filter the field already had, such as a length limit, with this single
        // decimal filter.
        edit.setFilters(new android.text.InputFilter[]{new DecimalInputFilter()});
    }
}
