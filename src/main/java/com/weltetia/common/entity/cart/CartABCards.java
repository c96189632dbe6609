/*
 * Copies every key of a JSON object into a string map, reading each value with optString; a null
 * object gives null rather than an empty map.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class CartABCards {


    public static HashMap<String, String> parseJson(JDJSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Iterator<?> keys = jsonObject.keySet().iterator();
        HashMap<String, String> tempMap = new HashMap<>(16);
        while (keys.hasNext()) {
            // The cast assumes every key is a String.
            String itemId = (String) keys.next();
            tempMap.put(itemId, jsonObject.optString(itemId));
        }
        return tempMap;
    }

}
