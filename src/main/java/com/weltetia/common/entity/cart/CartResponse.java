/*
 * Parses a cart answer once, in the constructor, into a result code, a message, the cart info and
 * an error message, and keeps the raw text for toString. The cache flag is only stored here and is
 * set by the code that built the response.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONObject;

/**
 * A cart answer: {"resultCode":0,"resultMsg":"...","cartInfo":{...}}. An answer that is no JSON, or a gateway
 * answer whose "code" is not 0, carries an error message instead.
 */
public class CartResponse {
    private final String string;
    private int resultCode;
    private String resultMsg = "";
    private String errorMessage = "";
    private CartResponseInfo info;
    private boolean cache;

    public CartResponse(String string, JDJSONObject json) {
        this.string = string;
        // A null JSON stops parsing with the raw text in the error message, leaving the result
        // code at 0 and info null.
        if (json == null) {
            errorMessage = "cart answer is no JSON: " + string;
            return;
        }
        String code = json.optString("code");
        // An empty code counts as success. Example: code "500" with an empty msg gives the error
        // "code 500".
        if (code.length() > 0 && !"0".equals(code)) {
            String msg = json.optString("msg");
            errorMessage = msg.length() > 0 ? msg : "code " + code;
            return;
        }
        resultCode = json.optInt("resultCode");
        resultMsg = json.optString("resultMsg");
        info = CartResponseInfo.parse(json.optJSONObject("cartInfo"));
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /** Empty unless the answer failed. */
    public String getErrorMessage() {
        return errorMessage;
    }

    /** The cart, or null when the answer has none. */
    public CartResponseInfo getInfo() {
        return info;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isCache() {
        return cache;
    }

    @Override
    public String toString() {
        return string;
    }
}
