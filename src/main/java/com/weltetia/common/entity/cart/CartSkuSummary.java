/*
 * A product line for cart requests. It adds to the base count a sku id, an optional type, gift
 * pools and extension flags, and toParams writes all of them. Construction always sets itemType to
 * 1.
 */
package com.weltetia.common.entity.cart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A product line: its sku id and count, with the gift pools chosen for it and its extension flags.
 */
public class CartSkuSummary extends CartSummary {
    protected String skuId;
    private String sType;
    private ArrayList<String> giftPoolsId;
    /**
     * Created once and handed out by getExtFlag, so callers change service on this object in
     * place.
     */
    private final ExtFlag extFlag = new ExtFlag();

    /** Marks of a product line: service 1 sends it as a service rather than an extended-warranty item. */
    public static class ExtFlag {
        public int service;
    }

    protected CartSkuSummary() {
        itemType = 1;
    }

    public CartSkuSummary(String skuId, int num) {
        this();
        this.skuId = skuId;
        this.num = num;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    public void setGiftPoolsId(ArrayList<String> giftPoolsId) {
        this.giftPoolsId = giftPoolsId;
    }

    public ExtFlag getExtFlag() {
        return extFlag;
    }

    @Override
    public JSONObject toParams() throws JSONException {
        JSONObject params = super.toParams();
        params.put("Id", skuId);
        if (sType != null) {
            params.put("sType", sType);
        }
        // A null or empty list leaves the key out.
        if (giftPoolsId != null && !giftPoolsId.isEmpty()) {
            params.put("giftPoolsId", new JSONArray(giftPoolsId));
        }
        if (extFlag.service != 0) {
            // Example: sku "100" with num 1 and service 1 gives
            // {"num":1,"Id":"100","extFlag":{"service":1}}.
            params.put("extFlag", new JSONObject().put("service", extFlag.service));
        }
        return params;
    }
}
