/*
 * Turns a server JSON array into a list of elements that each keep their raw JSON object, so
 * callers read the fields themselves.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

/**
 * One element of a cart card, kept as the server sent it.
 */
public class CartElement {
    public JDJSONObject json;

    /** Null for a null or empty array; entries that are no object are left out. */
    public static ArrayList<CartElement> toList(JDJSONArray elems) {
        // Callers must check for null, since no empty list comes back for this case; an array
        // holding only non-objects, e.g. [1,2], does yield an empty list.
        if (elems == null || elems.size() == 0) {
            return null;
        }
        ArrayList<CartElement> elements = new ArrayList<>();
        for (int i = 0; i < elems.size(); i++) {
            JDJSONObject json = elems.optJSONObject(i);
            if (json != null) {
                CartElement element = new CartElement();
                element.json = json;
                elements.add(element);
            }
        }
        return elements;
    }
}
