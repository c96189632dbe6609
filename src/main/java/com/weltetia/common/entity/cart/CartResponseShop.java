/*
 * Builds a shop's line list from its "items" array and makes each entry a product or a pack line
 * according to itemType. Pack lines parse their own children through the same parseLines, so packs
 * can nest.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

/**
 * A shop's lines in the cart: {"items":[...]}, each a product (itemType 1) or a pack.
 */
public class CartResponseShop {
    private final ArrayList<CartSummary> cartSummary = new ArrayList<>();

    /**
     * json must be non-null; CartResponseInfo passes only shops that are objects.
     */
    static CartResponseShop parse(JDJSONObject json) {
        CartResponseShop shop = new CartResponseShop();
        shop.cartSummary.addAll(parseLines(json.optJSONArray("items")));
        return shop;
    }

    static ArrayList<CartSummary> parseLines(JDJSONArray items) {
        ArrayList<CartSummary> lines = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            JDJSONObject item = items.optJSONObject(i);
            if (item != null) {
                // An absent itemType counts as 1 and gives a product; any other value, e.g. 4,
                // gives a pack.
                lines.add(item.optInt("itemType", 1) == 1 ? new CartResponseSku(item) : new CartResponseSuit(item));
            }
        }
        return lines;
    }

    public ArrayList<CartSummary> getCartSummary() {
        return cartSummary;
    }
}
