package com.nordarex.qipei.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Sets a goods title that starts behind its tag label (the purchase or source badge laid over the
 * title's first line): the first line is indented by the tag's width, the following lines are not.
 */
public class TextHighlighter {

    public static void highlight(final TextView tag, final TextView title, final String text) {
        title.setText(text);
        tag.post(new Runnable() {
            @Override
            public void run() {
                if (tag.getVisibility() != View.VISIBLE || tag.getWidth() == 0) {
                    title.setText(text);
                    return;
                }
                int indent = tag.getWidth() + tag.getPaddingRight();
                SpannableString indented = new SpannableString(text);
                indented.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setText(indented);
            }
        });
    }

    /** The text, or "" when there is none, to append to a log line. */
    public static String highlight(String text) {
        return text == null ? "" : text;
    }
}
