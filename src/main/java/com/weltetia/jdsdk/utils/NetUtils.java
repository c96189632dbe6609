/*
 * Reports connectivity using JdSdk's application context, and answers as if there were no network
 * until that context exists.
 */
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.jdsdk.JdSdk;
import com.weltetia.mediajdma.JDMA;

/**
 * The device's network state, seen from the application JdSdk holds.
 */
public class NetUtils {
    public static boolean isNetworkAvailable() {
        Context context = JdSdk.getInstance().getApplicationContext();
        // No application has been handed to JdSdk yet, so this reports that no network is
        // available.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "wifi", "2g" to "5g", or "unknown". */
    public static String getNetworkType() {
        // May pass a null context; JDMA.getNetworkType catches the resulting failure and returns
        // "unknown".
        return JDMA.getNetworkType(JdSdk.getInstance().getApplicationContext());
    }
}
