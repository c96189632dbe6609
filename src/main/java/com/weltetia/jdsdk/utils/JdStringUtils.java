/*
 * Cleans phone number text by character rules only, without checking that the result is a valid
 * number.
 */
package com.weltetia.jdsdk.utils;

/**
 * Text helpers.
 */
public class JdStringUtils {
    /** The phone number's digits (spaces, dashes and a leading +86 dropped); null stays null. */
    public static String getPhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        // Removes whitespace and dashes only. Example: "+86 123-4567" becomes "1234567", while
        // parentheses or a 0086 prefix stay in the result.
        String digits = phone.replaceAll("[\\s-]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        }
        return digits;
    }
}
