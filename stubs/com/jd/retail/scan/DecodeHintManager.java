/*
 * Stand-in for the retail scan SDK (com.jd.retail.scan; no registry serves it): zxing decode hints a scan
 * intent carries as extras named after DecodeHintType (boolean hints and the character set).
 */
package com.jd.retail.scan;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

public final class DecodeHintManager {

    private DecodeHintManager() {
    }

    public static Map<DecodeHintType, ?> parseDecodeHints(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        for (DecodeHintType type : DecodeHintType.values()) {
            if (!extras.containsKey(type.name())) {
                continue;
            }
            if (type.getValueType().equals(Void.class) || type.getValueType().equals(Boolean.class)) {
                hints.put(type, Boolean.TRUE);
            } else if (type.getValueType().equals(String.class)) {
                hints.put(type, extras.getString(type.name()));
            }
        }
        return hints.isEmpty() ? null : hints;
    }
}
