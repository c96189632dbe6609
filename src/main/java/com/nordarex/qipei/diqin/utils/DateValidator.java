/*
 * Null and zero-length text count as empty; whitespace-only text does not.
 */
package com.nordarex.qipei.diqin.utils;

/** The visit forms' check that a typed text (a description, a date, a name) is missing. */
public class DateValidator {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
