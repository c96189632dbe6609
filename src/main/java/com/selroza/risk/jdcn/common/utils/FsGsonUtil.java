/*
 * Converts beans to and from JSON with one shared Gson instance, which can be used from several
 * threads at once.
 */
package com.selroza.risk.jdcn.common.utils;

import com.google.gson.Gson;

/**
 * JSON text of the SDK's beans; null gives "null".
 */
public class FsGsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
