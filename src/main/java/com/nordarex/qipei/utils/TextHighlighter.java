/*
 * Sets a goods title and then indents its first line by the width of a tag view laid over it; that
 * width is known only after layout. highlight sets the plain text at once, then posts an indent
 * task to the tag view, right away if the tag already has a width or else after its first layout.
 * The task checks again that the title still holds this text, because rows are rebound. The
 * one-argument highlight is separate and only turns null into "".
 */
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
        // The plain text goes in first, so the title shows at once and the task has text to
        // compare against.
        title.setText(text);
        final Runnable indent = new Runnable() {
            @Override
            public void run() {
                // A later bind of the row has set another title: this one is out of date.
                if (text == null || tag.getVisibility() != View.VISIBLE || tag.getWidth() == 0 || !text.equals(title.getText().toString())) {
                    // The plain text stays as set when the tag is hidden or has not been measured.
                    return;
                }
                // The indent is the tag's width plus its right padding: a 60 px tag with 8 px
                // right padding moves the first line in by 68 px. Standard(first, rest) with rest
                // 0 leaves the following lines unindented.
                int indent = tag.getWidth() + tag.getPaddingRight();
                SpannableString indented = new SpannableString(text);
                indented.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setText(indented);
            }
        };
        if (tag.getWidth() > 0) {
            // Posted even when the width is known, so the task runs after the current bind instead
            // of inside it.
            tag.post(indent);
            return;
        }
        // A row bound before it is laid out: the tag's width is known after its first layout.
        tag.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself on the first layout change, so it fires once and
                // later layouts do not indent again.
                tag.removeOnLayoutChangeListener(this);
                tag.post(indent);
            }
        });
    }

    /** The text, or "" when there is none, to append to a log line. */
    public static String highlight(String text) {
        return text == null ? "" : text;
    }
}
