/*
 * Serializes a parameter map to JSON with one shared Gson.
 */
package com.jd.rx_net_login_lib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

/** Request parameters as the JSON text the gateways take (the data= and body= fields). */
public class JsonUtils {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJson(Map<String, ?> params) {
        return GSON.toJson(params);
    }
}
