/*
 * Stand-in for Glide 3 (com.github.bumptech.glide): g_2 is Glide's name in a ProGuard-shrunk build,
 * b(context) = with(context).
 */
package com.bumptech.glide;

import android.content.Context;

public final class g_2 {

    private g_2() {
    }

    public static RequestManager b(Context context) {
        return Glide.with(context);
    }
}
