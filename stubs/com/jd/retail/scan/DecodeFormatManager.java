/*
 * Stand-in for the retail scan SDK (com.jd.retail.scan; no registry serves it): the barcode formats a scan
 * intent asks for ("SCAN_FORMATS", comma separated), or null for all formats.
 */
package com.jd.retail.scan;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

public final class DecodeFormatManager {

    private DecodeFormatManager() {
    }

    public static Collection<BarcodeFormat> parseDecodeFormats(Intent intent) {
        String formats = intent == null ? null : intent.getStringExtra("SCAN_FORMATS");
        if (formats == null || formats.trim().isEmpty()) {
            return null;
        }
        Collection<BarcodeFormat> result = EnumSet.noneOf(BarcodeFormat.class);
        for (String name : formats.split(",")) {
            try {
                result.add(BarcodeFormat.valueOf(name.trim()));
            } catch (IllegalArgumentException ignored) {
                // a name zxing does not know is skipped
            }
        }
        return result.isEmpty() ? null : result;
    }
}
