/*
 * Stand-in for the mall framework's JSON object (com.jd.framework.json), which no registry serves. It is
 * fastjson's JSONObject with org.json's opt readers; the router hands modules their parameters in it.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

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
}
