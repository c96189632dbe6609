/*
 * Checks through the package manager whether this app's own package holds a named permission,
 * returning false for a null context or manager instead of throwing.
 */
package com.selroza.risk.util.biometric;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        if (context != null) {
            PackageManager pmManager = context.getPackageManager();
            if (pmManager != null) {
                if (pmManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
