/*
 * Formatting and emptiness helpers for the statistics screens. The span builders fill in text and
 * style the value part, and the number formatters turn ratios and counts into short display
 * strings. The isEmpty family is what the presenters use to decide between showing data and the
 * empty page. All methods are static and keep no state.
 */
package com.nordarex.qipei.statistic.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.nordarex.qipei.R;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Map;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class StatisticFormatUtils {

    /**
     * 第一步，拼接value和label中间用\n，设置要显示的内容，示例：
     * 4600 <br>
     * 名车SPU数
     * 第二步，设置value文字的大小
     */
    public static void setValueText(Context context, TextView textView, String label, String value) {
        // The defaults keep the span range valid: an empty value becomes "0", so value.length() is
        // at least 1 and the 20dp black span always covers the first line. The label keeps the
        // TextView's own style.
        if (TextUtils.isEmpty(label)) label = "未知指标";
        if (TextUtils.isEmpty(value)) value = "0";
        String text = value + "\n" + label;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(CommonUtils.dp2px(context, 20.0F)),
                0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)),
                0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 将 value 填入字符串资源, 并为末尾的 value 着色
     */
    public static SpannableString buildColoredText(Context context, String value, int id, int colorId) {
        // The color span covers the last value.length() characters, so the string resource must
        // end with its format placeholder. For a resource "X: %s" and value "12", only "12" is
        // colored. A null or empty value is shown as "--".
        if (isEmpty(value)) value = "--";
        String text = context.getString(id, value);
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                context.getResources().getColor(colorId));
        spanString.setSpan(colorSpan, text.length() - value.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static SpannableString buildBoldColoredText(Context context, String value, int id, int colorId) {
        if (isEmpty(value)) value = "--";
        String text = context.getString(id, value);
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                context.getResources().getColor(colorId));
        spanString.setSpan(colorSpan, text.length() - value.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the color span, so the value is both colored and bold.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), text.length() - value.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 转化为百分比数据
     * 大于等于千分之一, 保留1位小数
     * 大于十万分之一, 保留3位小数
     * 其余正数显示 0.001%, 0 显示 0%
     */
    public static String formatPercent(Double percent) {
        if (percent == null) return "";

        // Worked examples: 0.1234 gives "12.3%", 0.0005 gives "0.050%", and 0.000005 is below both
        // thresholds and shows "0.001%". Negative values match no branch and return "", like null.
        if (percent >= 0.001) {
            return new DecimalFormat("#0.0%").format(percent);
        } else if (percent > 0.00001) {
            return new DecimalFormat("#0.000%").format(percent);
        } else if (percent > 0) {
            return "0.001%";
        } else if (percent == 0) {
            return "0%";
        }
        return "";
    }

    /**
     * 如果大于等于一亿，转换为“亿”做为单位，如果大于等于十万转换为“万”做为单位，如果大于等于百,不显示小数点,小于100,如果是小数保留一位小数，isItemValue 时保留整数
     *
     * @param number
     * @param isItemValue
     */
    public static String formatCompactNumber(Float number, boolean isItemValue) {
        DecimalFormat decimalFormat = null;
        double one_hundred_million = Math.pow(10.0, 8); // 一亿
        double ten_thousand = Math.pow(10.0, 5); // 十万
        double one_hundred = Math.pow(10.0, 2); // 一百
        // Examples: 123456789 gives "1.23亿"; 12345 is below the 10^5 threshold and gives "12345"
        // from the no-decimal branch; 3.26 gives "3.3", or "3" when isItemValue. Negative numbers
        // fall to the last branch, so -500 gives "-500".
        if (number >= one_hundred_million) {
            decimalFormat = new DecimalFormat("#.##亿");
            return decimalFormat.format(number / one_hundred_million);
        } else if (number >= ten_thousand) {
            // The threshold is 10^5 but the divisor is 10^4, so 150000 prints as "15万" and the
            // smallest value in this branch prints as "10万".
            decimalFormat = new DecimalFormat("##.#万");
            return decimalFormat.format(number / Math.pow(10.0, 4));
        } else if (number >= one_hundred) {
            decimalFormat = new DecimalFormat("###"); // 超过100不显示小数
            return decimalFormat.format(number);
        } else if (number == 0) {
            return "0";
        } else {
            if (isItemValue) {
                decimalFormat = new DecimalFormat("##"); // item_value 保留整数
                return decimalFormat.format(number);
            } else {
                decimalFormat = new DecimalFormat("##.#"); // 其他保留一位小数
            }
            return decimalFormat.format(number);
        }
    }

    public static boolean isOtherDateType(String mDateType) {
        // TextUtils.equals is null-safe, so null and any code other than exactly "1" or "5" return
        // true.
        return !TextUtils.equals(mDateType, "1")
                && !TextUtils.equals(mDateType, "5");
    }

    // region 判空

    /**
     * 一次性判断多个list等数据是否全部为空
     */
    public static boolean allEmpty(Object... objs) {
        // With no arguments the loop never runs, so allEmpty() returns true and anyNotEmpty()
        // returns false.
        for (Object obj : objs) {
            if (isNotEmpty(obj)) return false;
        }
        return true;
    }

    /**
     * 一次性判断多个list等数据是否有其中一个不为空
     */
    public static boolean anyNotEmpty(Object... objs) {
        for (Object obj : objs) {
            if (isNotEmpty(obj)) return true;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * 判空：
     * 1. 为null返回true;
     * 2. Collection子类, 返回isEmpty();
     * 3. Map子类, 返回isEmpty();
     * 4. String类型, 比较长度
     * 5. 其他情况, 返回false ,
     */
    public static boolean isEmpty(Object obj) {
        // Only Collection, Map and String have a notion of empty here. Any other non-null object,
        // including an empty array or a number, counts as non-empty. A String of spaces is not
        // empty either, because only its length is checked.
        if (obj == null) return true;

        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        if (obj instanceof String) {
            String str = (String) obj;
            return str.length() == 0;
        }
        return false;
    }

    // endregion 判空
}
