/*
 * Stand-in for the mall framework's JSON object (com.jd.framework.json), which no registry serves. It is
 * fastjson's JSONObject with org.json's opt readers; the router hands modules their parameters in it.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class JDJSONObject extends JSONObject {
    public JDJSONObject() {
    }

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    /** The value as text, or "" when the key is absent or null. */
    public String optString(String key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }

    /** The value as a number, or 0 when the key is absent or not a number. */
    public int optInt(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Text like "1.5" gives 0 here, while org.json reads it as a double and gives 1.
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as a number, or the fallback when the key is absent or not a number. */
    public int optInt(String key, int fallback) {
        // A value that is present but not a number gives 0 here, not the fallback that org.json
        // returns for it.
        return get(key) == null ? fallback : optInt(key);
    }

    /** The value as a long, or 0 when the key is absent or not a number. */
    public long optLong(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as a double, or NaN when the key is absent or not a number (as org.json gives). */
    public double optDouble(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? Double.NaN : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The value as an object, or null when the key is absent or not an object. */
    @SuppressWarnings("unchecked")
    public JDJSONObject optJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        return value instanceof Map ? new JDJSONObject((Map<String, Object>) value) : null;
    }

    /** The value as a boolean (true or "true"), else false. */
    public boolean optBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : "true".equalsIgnoreCase(String.valueOf(value));
    }

    /** The value as a boolean, or the fallback when the key is absent. */
    public boolean optBoolean(String key, boolean fallback) {
        // A present value other than a boolean or "true"/"false" text, such as "yes", gives false
        // here, while org.json returns the fallback.
        return get(key) == null ? fallback : optBoolean(key);
    }

    /** The value as an array, or null when the key is absent or not an array. */
    @SuppressWarnings("unchecked")
    public JDJSONArray optJSONArray(String key) {
        Object value = get(key);
        if (value instanceof JDJSONArray) {
            return (JDJSONArray) value;
        }
        return value instanceof List ? new JDJSONArray((List<Object>) value) : null;
    }
}
