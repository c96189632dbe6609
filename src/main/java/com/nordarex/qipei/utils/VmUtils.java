/*
 * Guesses an emulator from build properties: fingerprint, model, hardware and product strings that
 * emulator images commonly carry. Any one match gives true, so a device whose values happen to
 * contain them is reported as an emulator too.
 */
package com.nordarex.qipei.utils;

import android.os.Build;

/**
 * Tells whether the app runs on an emulator rather than a phone.
 */
public class VmUtils {

    public static boolean isVm() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
