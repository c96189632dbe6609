/*
 * Stand-in for Glide 3 (com.github.bumptech.glide), whose callers here also use the names of a ProGuard-shrunk
 * build (g_2, RequestManager.a, DrawableTypeRequest's a/c/d/j), which no served jar has. with(context) hands
 * back a RequestManager that loads images from a URL, a file path or a resource id.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
