/*
 * Always returns null whatever the id, so every caller needs its own fallback image.
 */
package com.weltetia.common.unification.uniconfig;

import android.graphics.Bitmap;

/**
 * The unified icon configuration: icons by resource id. The icon store it reads is not in the tree, so it has
 * no bitmap for any id.
 */
public class UnIconConfigHelper {

    public static Bitmap getBitmap(String resId) {
        return null;
    }
}
