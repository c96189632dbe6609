/*
 * Reads the active network through the ConnectivityManager of the SDK's stored context, and
 * reports whether it is connected and whether it is Wi-Fi.
 */
package com.weltetia.sdk.jdupgrade.inner.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.sdk.jdupgrade.inner.AppContext;

/**
 * The device's network state.
 */
public class EidParser {
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        // A connected mobile network returns false; only a connected Wi-Fi network returns true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
