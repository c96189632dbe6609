/*
 * Null-or-empty checks in which null, an empty Collection, an empty Map or a zero-length String
 * count as empty.
 */
package com.obsarix.bdcodehelper.util;

import java.util.Collection;
import java.util.Map;

/**
 * 各种校验工具类
 */
public class EmptyUtils {

    /**
     * 是否为空（允许空格）
     *
     * @param obj
     */
    public static boolean isEmpty2(Object obj) {
        if (obj == null) {
            return true;
        }

        if (obj instanceof Collection<?>) {
            return ((Collection<?>) obj).isEmpty();
        }

        if (obj instanceof Map<?, ?>) {
            return ((Map<?, ?>) obj).isEmpty();
        }

        if (obj instanceof String) {
            String str = (String) obj;
            // Only the length is checked, so a String of spaces is not empty.
            return str == null || str.length() == 0;
        }

        // Every other type, even an empty array, is reported as not empty.
        return false;
    }

    /**
     * 是否不为空（允许空格）
     *
     * @param obj
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty2(obj);
    }
}
