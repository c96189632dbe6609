/*
 * Passes the JSON and class straight to GsonUtils.fromJson and returns its result unchanged,
 * adding no handling of its own.
 */
package com.nordarex.qipei.diqin.utils;

import com.obsarix.bdcodehelper.util.GsonUtils;

/**
 * The field-sales part's JSON reader: a bean read through the kit's Gson. Its callers catch the reflective
 * instantiation errors it declares.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clz) throws IllegalAccessException, InstantiationException {
        return GsonUtils.fromJson(json, clz);
    }
}
