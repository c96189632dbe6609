/*
 * Small null-aware text helpers used by the chat.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.utils;

/**
 * Text helpers of the live chat.
 */
public class StringUtils {

    /**
     * Null and zero-length text both give false.
     */
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /** Name shown for a viewer without a nickname. */
    public static String getDefaultName() {
        return "游客";
    }

    /**
     * Drops characters outside the basic plane (emoji and the like) that the chat cannot carry.
     */
    public static String filterText(String text) {
        // Null comes back as null rather than as empty text.
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Every surrogate is dropped, paired or lone, so an emoji stored as two chars
            // disappears whole: a, an emoji, then b gives ab.
            if (!Character.isSurrogate(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }
}
