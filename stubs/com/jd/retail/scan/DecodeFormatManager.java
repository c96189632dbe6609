/*
 * Stand-in for the retail scan library's format reader (com.jd.retail.scan, not served): the
 * launching intent may name the barcode formats to decode in "SCAN_FORMATS" (comma separated
 * ZXing format names); without it every format is decoded (null).
 */
package com.jd.retail.scan;

import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

public final class DecodeFormatManager {

    private DecodeFormatManager() {
    }

    public static Collection<BarcodeFormat> parseDecodeFormats(Intent intent) {
        String formats = intent == null ? null : intent.getStringExtra("SCAN_FORMATS");
        if (TextUtils.isEmpty(formats)) {
            return null;
        }
        Collection<BarcodeFormat> result = EnumSet.noneOf(BarcodeFormat.class);
        for (String name : formats.split(",")) {
            try {
                result.add(BarcodeFormat.valueOf(name.trim()));
            } catch (IllegalArgumentException ignored) {
                // an unknown name is skipped
            }
        }
        return result.isEmpty() ? null : result;
    }
}
