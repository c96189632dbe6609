/*
 * Stand-in for Fresco (com.facebook.fresco), whose image pipeline rests on native code: initialize has nothing
 * to set up here, as SimpleDraweeView shows its images as a plain ImageView.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context, boolean useNativeCode) {
    }
}
