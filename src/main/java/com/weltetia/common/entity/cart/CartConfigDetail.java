/*
 * Wraps the configuration's "textInfo" object as a string map and leaves the conversion to
 * CartABCards.parseJson.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONObject;

import java.util.HashMap;

/**
 * The cart's configuration: {"textInfo":{"key":"text",...}}, the texts that replace the cart's own.
 */
public class CartConfigDetail {
    public HashMap<String, String> textInfo;

    /** Null for a missing config. */
    public static CartConfigDetail parseDetail(JDJSONObject config) {
        if (config == null) {
            return null;
        }
        CartConfigDetail detail = new CartConfigDetail();
        // A config without "textInfo" still yields a detail; what the map then holds depends on
        // CartABCards.parseJson.
        detail.textInfo = CartABCards.parseJson(config.optJSONObject("textInfo"));
        return detail;
    }
}
