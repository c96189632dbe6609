/*
 * Colours the whole text with one resource colour, resolved through the given context.
 */
package com.nordarex.qipei.diqin.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Text in one of the app's colours, to append to a summary line. */
public class TextColorUtil {

    public static SpannableString colorize(Context context, String text, int colorRes) {
        SpannableString colored = new SpannableString(text);
        // Exclusive-exclusive bounds keep text appended before or after from taking on the colour.
        colored.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colored;
    }
}
