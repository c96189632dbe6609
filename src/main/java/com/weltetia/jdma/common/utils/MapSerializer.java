/*
 * Serializes a string map to JSON text; a null map gives "{}".
 */
package com.weltetia.jdma.common.utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * An event's fields as one JSON object.
 */
public class MapSerializer {
    public static String serialize(Map<String, String> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }
}
