/*
 * Turns a platform JSON array into a list of strings, using each entry's toString.
 */
package com.weltetia.common.utils;

import com.jd.framework.json.JDJSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers of the platform libraries.
 */
public class JsonHelper {
    /** The array's entries as text; null entries are left out. */
    public static List<String> toList(JDJSONArray array) {
        List<String> list = new ArrayList<>();
        for (Object value : array) {
            // Skipped entries make the list shorter than the array, so indexes need not match.
            if (value != null) {
                list.add(value.toString());
            }
        }
        return list;
    }
}
