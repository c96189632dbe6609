/*
 * Supplies a request's common parameters, which is always a new empty JSON object.
 */
package com.weltetia.common.entity.cart;

import org.json.JSONObject;

/**
 * The parameters a cart request sends besides its operations; the request's own fields add the rest.
 */
public class CartRequestCommon {
    public JSONObject toParams() {
        return new JSONObject();
    }
}
