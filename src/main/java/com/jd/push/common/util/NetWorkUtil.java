/*
 * Classifies the active network from ConnectivityManager into the int codes below and, for
 * reporting, into a short name that includes the mobile generation. getNetWorkType checks in a
 * fixed order: no active network, not connected, Wi-Fi, mobile, then anything else.
 * getNetworkTypeS builds on that result and reads the radio subtype only for mobile networks.
 */
package com.jd.push.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型工具类
 */
public class NetWorkUtil {

    /** 没有网络 */
    public static final int NETWORK_NONE = 0x00;
    /** 有网络但未连通 */
    public static final int NETWORK_DISCONNECTED = 0x01;
    /**
     * Values 0x02 to 0x04 all mean a connected network, sorted by its transport.
     */
    public static final int NETWORK_WIFI = 0x02;
    public static final int NETWORK_MOBILE = 0x03;
    public static final int NETWORK_OTHER = 0x04;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Any exception during the lookup, e.g. a SecurityException when the network-state
        // permission is missing, counts as no network.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing manager is treated the same as having no active network.
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 网络类型, 0x00 没有网络、0x01 未连通时不建长连接
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            return NETWORK_NONE;
        }
        // An active network that is not connected yet, e.g. still connecting, is reported apart
        // from none.
        if (!info.isConnected()) {
            return NETWORK_DISCONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // Any other connected type, such as ethernet or Bluetooth, lands here.
        return NETWORK_OTHER;
    }

    /**
     * 上报用的网络类型: wifi、2g、3g、4g、5g、mobile、other、none
     */
    public static String getNetworkTypeS(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        switch (getNetWorkType(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE:
                // Maps the radio subtype to a generation; unknown or unlisted subtypes give
                // mobile.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2g";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3g";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4g";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5g";
                    default:
                        return "mobile";
                }
            case NETWORK_OTHER:
                return "other";
            // Both NETWORK_NONE and NETWORK_DISCONNECTED end here, so the report reads none for
            // either.
            default:
                return "none";
        }
    }
}
