/*
 * Formats prices to two decimals with DecimalFormat, with or without a "¥ " prefix, and puts them
 * on a TextView. The span variants shrink the currency sign and the decimal part to 0.7 of the
 * text size. setPriceText and setPriceOrQuote show the 暂无报价 placeholder in a fixed color in place
 * of a price of 0 or less. The boxed constants hold fixed small numbers.
 */
package com.obsarix.bdcodehelper.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PriceUtils {

    /**
     * Created with explicit constructors, so each constant is a distinct object from the one
     * Long.valueOf and similar methods return; compare with equals, not ==.
     */
    public static final Long LONG_ZERO = new Long(0L);
    public static final Long LONG_ONE = new Long(1L);
    public static final Long LONG_NEG_ONE = new Long(-1L);
    public static final Integer INTEGER_ZERO = new Integer(0);
    public static final Integer INTEGER_ONE = new Integer(1);
    public static final Integer INTEGER_NEG_ONE = new Integer(-1);
    public static final Short SHORT_ZERO = new Short((short) 0);
    public static final Short SHORT_ONE = new Short((short) 1);
    public static final Short SHORT_NEG_ONE = new Short((short) -1);
    public static final Byte BYTE_ZERO = new Byte((byte) 0);
    public static final Byte BYTE_ONE = new Byte((byte) 1);
    public static final Byte BYTE_NEG_ONE = new Byte((byte) -1);
    public static final Double DOUBLE_ZERO = new Double(0.0d);
    public static final Double DOUBLE_ONE = new Double(1.0d);
    public static final Double DOUBLE_NEG_ONE = new Double(-1.0d);
    public static final Float FLOAT_ZERO = new Float(0.0f);
    public static final Float FLOAT_ONE = new Float(1.0f);
    public static final Float FLOAT_NEG_ONE = new Float(-1.0f);

    public static int VALUE_0 = 0;
    public static int VALUE_1 = 1;
    public static int VALUE_2 = 2;
    public static int VALUE_3 = 3;

    /**
     * 格式化价格
     *
     * @param price 大于0的价格
     * @return 格式化后的价格String
     */
    public static String formatPrice(double price) {
        // DecimalFormat rounds HALF_EVEN by default and keeps at least one integer digit, e.g.
        // 0.125 gives "0.12" and 1234.5 gives "1234.50" with no grouping; the decimal mark follows
        // the default locale.
        return new DecimalFormat("#0.00").format(price);
    }

    public static String formatPrice(BigDecimal price) {
        // Formats the BigDecimal's exact value with the same pattern and rounding.
        return new DecimalFormat("#0.00").format(price);
    }

    /**
     * 格式化价格
     *
     * @param price 大于0的价格
     * @return 格式化后带货币符号的价格String
     */
    public static String formatPriceWithSymbol(double price) {
        // E.g. 9.9 gives "¥ 9.90".
        return "¥ " + new DecimalFormat("#0.00").format(price);
    }

    /**
     * The caller picks the rounding, e.g. 1.999 with RoundingMode.DOWN gives "¥ 1.99"; unlike
     * formatPrice(double), this overload adds the ¥ prefix.
     */
    public static String formatPrice(double price, RoundingMode roundingMode) {
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setRoundingMode(roundingMode);
        return "¥ " + df.format(price);
    }

    /**
     * ".00" is appended only when there is no dot at all, so "12" becomes "¥ 12.00" but "12.5"
     * stays "¥ 12.5"; the prefix is added only when missing.
     */
    public static String formatPriceText(String text) {
        if (!text.contains(".")) {
            text += ".00";
        }
        if (!text.startsWith("¥ ")) {
            text = "¥ " + text;
        }
        return text;
    }

    public static void setPriceText(TextView tv, double price, int color) {
        // A price of 0 or less shows the placeholder in a fixed color and ignores the color
        // argument.
        if (price <= 0) {
            tv.setText("暂无报价");
            tv.setTextColor(Color.parseColor("#fb4e38"));
        } else {
            tv.setText(PriceUtils.formatPriceWithSymbol(price));
            tv.setTextColor(color);
        }
    }

    /**
     * 设置价格显示,并调整小数点后的文案大小
     *
     * @param tv
     * @param price
     */
    public static void setPriceSpan(TextView tv, double price) {

        String result = PriceUtils.formatPriceWithSymbol(price);

        // The span is built only when the text has a dot; otherwise the TextView keeps its
        // previous text.
        if (result.indexOf(".") >= 0 && result.length() >= 0) {
            SpannableString span = new SpannableString(result);
            // Index 0 to 1 covers the ¥ sign, and the second span runs from the dot to the end,
            // e.g. "¥ 12.50" shrinks "¥" and ".50".
            span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(
                    new RelativeSizeSpan(0.7f),
                    result.indexOf("."),
                    result.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(span);
        }

    }

    public static void setPriceSpan(TextView tv, String priceText) {

        // formatPriceText guarantees the ¥ prefix and a dot, so both span ranges are valid.
        priceText = PriceUtils.formatPriceText(priceText);

        SpannableString span = new SpannableString(priceText);
        span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
                new RelativeSizeSpan(0.7f),
                priceText.indexOf("."),
                priceText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(span);

    }

    public static void setPriceOrQuote(TextView tv, double price) {

        // Like setPriceSpan(TextView, double), but shows the placeholder for 0 or less and always
        // sets text.
        if (price <= 0) {
            tv.setText("暂无报价");
            tv.setTextColor(Color.parseColor("#fb4e38"));
        } else {
            String priceTxt = PriceUtils.formatPriceWithSymbol(price);
            SpannableString span = new SpannableString(priceTxt);
            span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (priceTxt.indexOf(".") >= 0) {
                span.setSpan(
                        new RelativeSizeSpan(0.7f),
                        priceTxt.indexOf("."),
                        priceTxt.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv.setText(span);
        }

    }

    /**
     * 设置红色价格
     *
     * @param tv
     * @param price
     */
    public static void setRedPrice(TextView tv, double price) {

        setPriceText(tv, price, Color.parseColor("#FB4E38"));

    }

    public static TextView setStrikeThrough(TextView textView) {

        // Replaces all paint flags with anti-aliasing plus strike-through, which clears any other
        // flags; the same view is returned for chaining.
        textView.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        return textView;
    }

}
