/*
 * A pack line read from one answer item. CartResponseShop.parseLines parses its children, so
 * nested items become their own product or pack lines.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONObject;

/**
 * A pack line of the cart: {"itemType":4,"Id":"p1","num":1,"sType":"4","checked":true,"isNoCheck":0,
 * "items":[...]} with the lines in it.
 */
public class CartResponseSuit extends CartPackSummary {
    public int isNoCheck;
    private final boolean checked;

    CartResponseSuit(JDJSONObject json) {
        super(json.optString("Id"), json.optInt("num"), json.optString("sType"));
        // Takes the item's own itemType, since the pack summary constructors leave it at 0.
        itemType = json.optInt("itemType");
        isNoCheck = json.optInt("isNoCheck");
        checked = json.optBoolean("checked");
        setChildItems(CartResponseShop.parseLines(json.optJSONArray("items")));
    }

    public boolean isChecked() {
        return checked;
    }
}
