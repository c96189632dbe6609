/*
 * Stand-in for the mall framework's JSON array (com.jd.framework.json), which no registry serves: fastjson's
 * JSONArray.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class JDJSONArray extends JSONArray {
    public JDJSONArray(List<Object> list) {
        super(list);
    }
}
