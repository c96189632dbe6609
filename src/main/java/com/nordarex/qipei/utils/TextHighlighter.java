package com.nordarex.qipei.utils;

/**
 * Text shown beside other text.
 */
public class TextHighlighter {

    /** The text, or "" when there is none, to append to a log line. */
    public static String highlight(String text) {
        return text == null ? "" : text;
    }
}
