/*
 * isGlobalApp always returns false, so any branch that needs a global app is never taken.
 */
package com.weltetia.sdk.lib.settlement.utils;

/**
 * Whether the app is an international (i18n) edition of the mall; this app is not.
 */
public class UnI18NUtils {
    public static boolean isGlobalApp() {
        return false;
    }
}
