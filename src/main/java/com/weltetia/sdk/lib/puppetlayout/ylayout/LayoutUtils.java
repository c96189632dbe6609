/*
 * Maps a server-driven layout's style keys onto Yoga values. ENUM_KEYS records which keys take an
 * enum word and which Yoga enum each one uses. getValue turns such a word into that enum's
 * intValue; canUnitDp treats every other key, except the unitless flex and aspect ones, as a
 * length; getDpValue scales a length by the system display density.
 */
package com.weltetia.sdk.lib.puppetlayout.ylayout;

import android.content.res.Resources;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a server-driven layout's style values into Yoga's: enum words ("row", "flex-start", "nowrap"...) into
 * the enum's number, and lengths in dp into pixels.
 */
public class LayoutUtils {
    private static final Map<String, Class<? extends Enum<?>>> ENUM_KEYS = new HashMap<>();

    static {
        ENUM_KEYS.put("alignContent", YogaAlign.class);
        ENUM_KEYS.put("alignItems", YogaAlign.class);
        ENUM_KEYS.put("alignSelf", YogaAlign.class);
        ENUM_KEYS.put("direction", YogaDirection.class);
        ENUM_KEYS.put("display", YogaDisplay.class);
        ENUM_KEYS.put("flexDirection", YogaFlexDirection.class);
        ENUM_KEYS.put("justifyContent", YogaJustify.class);
        ENUM_KEYS.put("overflow", YogaOverflow.class);
        ENUM_KEYS.put("position", YogaPositionType.class);
        ENUM_KEYS.put("flexWrap", YogaWrap.class);
    }

    /** The enum number of the word for that key, or -1 when the key takes no word or the word is unknown. */
    public static float getValue(String key, String value) {
        Class<? extends Enum<?>> type = ENUM_KEYS.get(key);
        if (type == null || value == null) {
            return -1;
        }
        // Normalizes both sides so hyphenated words match the enum names: "flex-start" becomes
        // "FLEXSTART" and FLEX_START also becomes FLEXSTART, so they compare equal.
        String word = value.replace("-", "").toUpperCase();
        for (Enum<?> constant : type.getEnumConstants()) {
            if (constant.name().replace("_", "").equals(word)) {
                try {
                    // The numeric code comes from each Yoga enum's intValue method, called by
                    // reflection because the type here is only known as some Enum.
                    return (Integer) type.getMethod("intValue").invoke(constant);
                } catch (ReflectiveOperationException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /** Whether the key is a length, given in dp. */
    public static boolean canUnitDp(String key) {
        // Any key not listed here, including an unknown one, counts as a length.
        return !ENUM_KEYS.containsKey(key) && !"flex".equals(key) && !"flexGrow".equals(key)
                && !"flexShrink".equals(key) && !"aspectRatio".equals(key);
    }

    /** A length in dp ("12" or "12dp") in pixels. */
    public static float getDpValue(String value) {
        String number = value.endsWith("dp") ? value.substring(0, value.length() - 2) : value;
        // Uses the system resources' density, not an Activity's. With density 3.0, "12dp" and "12"
        // both give 36.0 pixels. Text that is not a number throws NumberFormatException.
        return Float.parseFloat(number.trim()) * Resources.getSystem().getDisplayMetrics().density;
    }
}
