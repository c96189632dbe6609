/*
 * Inflates a layout into the given root. With a root, the view is attached and the root is
 * returned; with a null root, the new view itself is returned.
 */
package com.weltetia.sdk.platform.lib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates platform layouts.
 */
public class InflateUtil {
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
