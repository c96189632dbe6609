/*
 * Identifies the phone maker from Build fields and maps it to a push channel code and a category
 * name. getDevice tests makers in a fixed order and falls back to the SDK's own channel, so a
 * device that matches two makers gets the first one. getDeviceCategory names whatever getDevice
 * returns.
 */
package com.jd.push.common.util;

import android.os.Build;

/**
 * 判断手机ROM, 决定消息走哪个通道
 */
public class RomUtil {

    /** 各通道的设备类型(deviceTokenSrc), 7 为SDK自己的长连接 */
    public static final int DEVICE_MIUI = 2;
    public static final int DEVICE_EMUI = 3;
    public static final int DEVICE_FLYME = 4;
    public static final int DEVICE_OPPO = 5;
    public static final int DEVICE_VIVO = 6;
    public static final int DEVICE_JD = 7;

    /**
     * Compares each name with the manufacturer and the brand, ignoring case; the match is exact,
     * not a substring.
     */
    private static boolean isMaker(String... names) {
        for (String name : names) {
            // The name is the receiver, so a null Build value just fails to match.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMIUI() {
        return isMaker("xiaomi", "redmi");
    }

    public static boolean isEMUI() {
        return isMaker("huawei", "honor");
    }

    public static boolean isFlyme() {
        // Meizu is also recognised when the display build string contains flyme in any case.
        return isMaker("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    public static boolean isOPPOOs() {
        return isMaker("oppo", "oneplus", "realme");
    }

    public static boolean isVIVO() {
        return isMaker("vivo");
    }

    /**
     * 当前设备的通道, 顺序与 PushMessageUtil 的初始化广播一致
     */
    public static int getDevice() {
        if (isMIUI()) {
            return DEVICE_MIUI;
        } else if (isEMUI()) {
            return DEVICE_EMUI;
        } else if (isFlyme()) {
            return DEVICE_FLYME;
        } else if (isOPPOOs()) {
            return DEVICE_OPPO;
        } else if (isVIVO()) {
            return DEVICE_VIVO;
        }
        // Every other maker, e.g. Samsung, gets 7, the SDK's own long connection.
        return DEVICE_JD;
    }

    /**
     * 注册时上报的ROM类别
     */
    public static String getDeviceCategory() {
        switch (getDevice()) {
            case DEVICE_MIUI:
                return "MIUI";
            case DEVICE_EMUI:
                return "EMUI";
            case DEVICE_FLYME:
                return "FLYME";
            case DEVICE_OPPO:
                return "OPPO";
            case DEVICE_VIVO:
                return "VIVO";
            default:
                // DEVICE_JD reports OTHER.
                return "OTHER";
        }
    }
}
