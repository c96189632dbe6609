/*
 * Stand-in for the Aura plugin engine's package-name helper (the engine is not in the tree).
 */
package com.weltetia.aura.core.util;

import android.text.TextUtils;

public class PackageNameUtil {

    /** Both names given and equal. */
    public static boolean isSamePackage(String hostPackage, String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.equals(hostPackage);
    }
}
