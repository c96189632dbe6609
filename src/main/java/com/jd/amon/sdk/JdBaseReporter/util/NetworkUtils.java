/*
 * Classifies the active network reported by ConnectivityManager; any failure reading it counts as
 * no network.
 */
package com.jd.amon.sdk.JdBaseReporter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network: its kind ("wifi", "enterNet" for ethernet, "mobile", or "none") and a
 * description with the mobile subtype.
 */
public class NetworkUtils {

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected, for example one still connecting, counts as
        // none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "enterNet";
            // Every other type, such as VPN or Bluetooth, is reported as mobile.
            default:
                return "mobile";
        }
    }

    public static String getNetworkInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Unlike getNetworkType, a network that is present but disconnected still gets a subtype
        // here, giving for example none/LTE.
        if (info == null) {
            return "none";
        }
        String subtype = info.getSubtypeName();
        return getNetworkType(context) + (subtype == null || subtype.isEmpty() ? "" : "/" + subtype);
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            return null;
        }
    }
}
