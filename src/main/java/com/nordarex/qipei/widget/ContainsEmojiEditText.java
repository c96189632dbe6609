/*
 * An EditText with a single input filter, rebuilt whenever setMaxLength is called. The filter
 * drops emoji code points from typed or pasted text, then cuts what remains to the room left under
 * maxLength, and shows toastMsg when it has to cut. maxLength starts at Integer.MAX_VALUE, so
 * until setMaxLength is called only the emoji check applies.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obsarix.bdcodehelper.util.MessageUtils;

/**
 * Text box that refuses emoji and stops at a maximum length, showing the toast message when
 * input is cut off there.
 */
public class ContainsEmojiEditText extends EditText {

    private int maxLength = Integer.MAX_VALUE;
    private String toastMsg;

    public ContainsEmojiEditText(Context context) {
        super(context);
        applyFilters();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFilters();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // setFilters replaces any filter set before, including one made from an XML maxLength,
        // with this single filter.
        applyFilters();
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    private void applyFilters() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                // Walks by code point, so a surrogate pair is kept or dropped whole.
                for (int i = start; i < end; ) {
                    int codePoint = Character.codePointAt(source, i);
                    if (!isEmoji(codePoint)) {
                        kept.appendCodePoint(codePoint);
                    }
                    i += Character.charCount(codePoint);
                }
                // Room is the limit minus the text that remains once the replaced range is taken
                // out. With maxLength 10, 8 characters present and 2 being replaced, room is 10 -
                // 6 = 4.
                int room = maxLength - (dest.length() - (dend - dstart));
                if (kept.length() > room) {
                    if (toastMsg != null) {
                        MessageUtils.showToast(getContext(), toastMsg);
                    }
                    // Keeps the first room chars of the filtered input; a field already at its
                    // limit takes nothing.
                    return room <= 0 ? "" : kept.subSequence(0, room);
                }
                // Returning null tells the framework to accept the source unchanged, keeping its
                // spans. kept is returned only when something was dropped.
                return kept.length() == end - start ? null : kept;
            }
        }});
    }

    private static boolean isEmoji(int codePoint) {
        // Covers whole blocks, so symbols in U+2600 to U+27BF and U+2B00 to U+2BFF are dropped
        // too. The variation selector U+FE0F and the zero-width joiner U+200D are dropped as well,
        // so no glue from a joined sequence is left behind.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }
}
