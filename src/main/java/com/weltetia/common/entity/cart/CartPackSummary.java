/*
 * Models a pack line for cart requests, and through subclasses for answers: an id, the count from
 * CartSummary, an optional type and suit id, child lines and gifts. Child lines and gifts are
 * created on the first add. toParams recurses into each child's toParams, so the pack's JSON nests
 * its lines under "skus" and its gifts under "gifts".
 */
package com.weltetia.common.entity.cart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A pack line: its id, count and type, the lines in it and the gifts attached to it. A pack of extended
 * warranty or services is keyed by its main sku, and under a suit it also names the suit.
 */
public class CartPackSummary extends CartSummary {
    protected String packId;
    protected String sType;
    private String suitId;
    /**
     * The lower-bounded wildcard lets lists of CartSummary be stored and CartSummary subtypes be
     * added; elements come back as Object and are cast when read.
     */
    protected ArrayList<? super CartSummary> childItems;
    private ArrayList<CartSkuSummary> gifts;

    /**
     * Leaves every field unset, with num at 0.
     */
    protected CartPackSummary() {
    }

    public CartPackSummary(String packId, int num) {
        this.packId = packId;
        this.num = num;
    }

    public CartPackSummary(String packId, int num, String sType) {
        this(packId, num);
        this.sType = sType;
    }

    public CartPackSummary(String packId, String suitId, int num, String sType) {
        this(packId, num, sType);
        this.suitId = suitId;
    }

    public String getPackId() {
        return packId;
    }

    public String getsType() {
        return sType;
    }

    public ArrayList<? super CartSummary> getChildItems() {
        return childItems;
    }

    public void setChildItems(ArrayList<? super CartSummary> childItems) {
        this.childItems = childItems;
    }

    public void addSku(CartSkuSummary sku) {
        if (childItems == null) {
            childItems = new ArrayList<CartSummary>();
        }
        childItems.add(sku);
    }

    public void addGift(CartSkuSummary gift) {
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        gifts.add(gift);
    }

    @Override
    public JSONObject toParams() throws JSONException {
        // Starting from the base params means "num" is always present.
        JSONObject params = super.toParams();
        params.put("Id", packId);
        // An optional field is sent only when non-null; an empty string still counts as set and is
        // sent.
        if (sType != null) {
            params.put("sType", sType);
        }
        if (suitId != null) {
            params.put("suitId", suitId);
        }
        if (childItems != null) {
            JSONArray skus = new JSONArray();
            // Every child must be a CartSummary for this cast to hold.
            for (Object child : childItems) {
                skus.put(((CartSummary) child).toParams());
            }
            // Example: pack "p1" with num 2 and one sku "100" of num 1 gives
            // {"num":2,"Id":"p1","skus":[{"num":1,"Id":"100"}]}; a non-null empty child list sends
            // "skus":[].
            params.put("skus", skus);
        }
        if (gifts != null) {
            JSONArray giftParams = new JSONArray();
            for (CartSkuSummary gift : gifts) {
                giftParams.put(gift.toParams());
            }
            params.put("gifts", giftParams);
        }
        return params;
    }
}
