package com.obsarix.bdcodehelper.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    /**
     * Accepts only runs of digits and dots; matches() needs the whole inserted text to fit, and
     * the empty string fits too.
     */
    Pattern mPattern  = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {

        String source2 = source.toString();
        String dest2 = dest.toString();
        // Empty input is a deletion; returning "" keeps the deletion as is.
        if (TextUtils.isEmpty(source2)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);

        //已经存在小数点的情况下，只能输入数字，且小数点后最多两位
        if (dest2.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(source.toString())) {
                    return "";
                }
                // When the edit position is more than two places past the dot, the replaced text
                // is handed back unchanged, which blocks the edit.
                if (dend - dest2.indexOf(".") > 2) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //没有小数点的情况下，只能输入小数点和数字，但首位不能是小数点，0后面只能输入小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(source.toString()) && TextUtils.isEmpty(dest2)) {
                    return "";
                } else if (!".".equals(source.toString()) && "0".equals(dest2)) {
                    return "";
                }
            }
        }

        // Rejects any result above Integer.MAX_VALUE, e.g. "2147483647" + "9" is refused. The
        // check uses the old text plus the new text, not the real cursor position.
        // Text that does not parse as a number is refused the same way.
        try {
            if (Double.parseDouble(dest2 + source2) > Integer.MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        // Returns null to accept the new text as is, so a replacing edit removes the old
        // characters.
        return null;
    }

}
