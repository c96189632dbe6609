/*
 * Returns the package name of the application that Sentry.getApplication hands back.
 */
package com.jd.sentry.util;

import com.jd.sentry.Sentry;

public class PackageUtil {
    public static String getPackageName() {
        return Sentry.getApplication().getPackageName();
    }
}
