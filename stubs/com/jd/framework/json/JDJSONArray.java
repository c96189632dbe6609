/*
 * Stand-in for the mall framework's JSON array (com.jd.framework.json), which no registry serves: fastjson's
 * JSONArray.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

public class JDJSONArray extends JSONArray {
    public JDJSONArray(List<Object> list) {
        super(list);
    }

    /** The entry as an object, or null when it is out of range or not an object. */
    @SuppressWarnings("unchecked")
    public JDJSONObject optJSONObject(int index) {
        Object value = index >= 0 && index < size() ? get(index) : null;
        if (value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        return value instanceof Map ? new JDJSONObject((Map<String, Object>) value) : null;
    }
}
