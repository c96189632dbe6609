/*
 * Base of every cart line, holding the item type and count; its toParams writes only the count,
 * and subclasses add their own keys on top.
 */
package com.weltetia.common.entity.cart;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cart line as a request or an answer names it: a product (itemType 1) or a pack of products.
 */
public class CartSummary {
    /**
     * toParams does not write this; subclasses set it to tell a product from a pack.
     */
    public int itemType;

    protected int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /** The line as a cart operation sends it. */
    public JSONObject toParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("num", num);
        return params;
    }
}
