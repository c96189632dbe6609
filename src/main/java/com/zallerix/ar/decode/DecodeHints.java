/*
 * Builds one fixed hint map for ZXing's reader when the class loads, and every decode shares it
 * read-only.
 */
package com.zallerix.ar.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Hints for ZXing's reader: QR codes and the common product and logistics bar codes, text in UTF-8.
 */
public final class DecodeHints {

    public static final Map<DecodeHintType, Object> HINTS;

    static {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The reader tries only these eleven formats, so a code in any other format is not
        // decoded.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // The map is wrapped so no caller can change the hints that every decode shares.
        HINTS = Collections.unmodifiableMap(hints);
    }

    /**
     * The private constructor means no instance is ever made and only HINTS is used.
     */
    private DecodeHints() {
    }
}
