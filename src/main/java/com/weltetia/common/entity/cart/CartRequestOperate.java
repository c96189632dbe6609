/*
 * Describes one operation of a cart request and serializes it with toParams. The output holds the
 * action code, then each sku and pack line through its own toParams, then the tidy-up flag when it
 * is set. Constructors take lists, single lines or only an action; subclasses use the protected
 * wildcard constructor to pass lists of summary subtypes.
 */
package com.weltetia.common.entity.cart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One cart operation: its action ("2" add, "3" change, "4" remove, "5"/"6" check/uncheck lines, "7"/"8"
 * check/uncheck all, "9" remove extended warranty) and the product and pack lines it acts on.
 */
public class CartRequestOperate {
    /**
     * Sent unchanged under "action"; no value is checked here.
     */
    protected final String action;
    private ArrayList<? extends CartSkuSummary> skus;
    private ArrayList<? extends CartPackSummary> packs;
    private int tideUp;

    public CartRequestOperate(String action) {
        this.action = action;
    }

    /**
     * The lists are kept by reference, and a null list leaves its key out of the params.
     */
    public CartRequestOperate(ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs, String action) {
        this(action);
        this.skus = skus;
        this.packs = packs;
    }

    /**
     * Each non-null line is wrapped in a one-element list; a null line leaves its list null, so
     * its key is not sent.
     */
    public CartRequestOperate(CartSkuSummary sku, CartPackSummary pack, String action) {
        this(action);
        if (sku != null) {
            ArrayList<CartSkuSummary> list = new ArrayList<>();
            list.add(sku);
            this.skus = list;
        }
        if (pack != null) {
            ArrayList<CartPackSummary> list = new ArrayList<>();
            list.add(pack);
            this.packs = list;
        }
    }

    protected CartRequestOperate(String action, ArrayList<? extends CartSkuSummary> skus, ArrayList<? extends CartPackSummary> packs) {
        this(action);
        this.skus = skus;
        this.packs = packs;
    }

    /** 1 when several products are added together and the cart puts them in order. */
    public void setTideUp(int tideUp) {
        this.tideUp = tideUp;
    }

    public JSONObject toParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("action", action);
        if (skus != null) {
            JSONArray skuParams = new JSONArray();
            for (CartSkuSummary sku : skus) {
                skuParams.put(sku.toParams());
            }
            params.put("skus", skuParams);
        }
        if (packs != null) {
            JSONArray packParams = new JSONArray();
            for (CartPackSummary pack : packs) {
                packParams.put(pack.toParams());
            }
            params.put("packs", packParams);
        }
        // The default of 0 leaves "isTideUp" out.
        if (tideUp != 0) {
            params.put("isTideUp", tideUp);
        }
        // Example: action "4" with one sku "100" of num 2 gives
        // {"action":"4","skus":[{"num":2,"Id":"100"}]}.
        return params;
    }
}
