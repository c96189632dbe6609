/*
 * Stand-in for the retail scan library's hint reader (com.jd.retail.scan, not served): ZXing decode
 * hints given as intent extras named after DecodeHintType (boolean hints only, e.g. TRY_HARDER);
 * null when the intent gives none.
 */
package com.jd.retail.scan;

import android.content.Intent;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

public final class DecodeHintManager {

    private DecodeHintManager() {
    }

    public static Map<DecodeHintType, ?> parseDecodeHints(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        for (DecodeHintType type : DecodeHintType.values()) {
            if (type.getValueType() == Void.class || type.getValueType() == Boolean.class) {
                if (intent.getBooleanExtra(type.name(), false)) {
                    hints.put(type, Boolean.TRUE);
                }
            }
        }
        return hints.isEmpty() ? null : hints;
    }
}
