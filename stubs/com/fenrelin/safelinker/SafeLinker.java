/*
 * Stand-in for SafeLinker, the face SDK's loader of its native libraries from the app package. The libraries
 * it loads (jdface, JDCNSDK) are stood in by the Java FsFaceSDKNative, so there is nothing to load.
 */
package com.fenrelin.safelinker;

import android.content.Context;

public class SafeLinker {

    public static void loadLibrary(Context context, String library) {
    }
}
