/*
 * Base line parsed from one JSON entry; parse builds a CartClearSku when itemType is 1, so product
 * lines also carry a sku and a name.
 */
package com.weltetia.common.cart.clean.entity;

import com.jd.framework.json.JDJSONObject;

/**
 * A line offered for cleaning: its group and kind (itemType 1 a product, else a pack).
 */
public class CartClearDetail {
    public String groupId;
    public int itemType;

    static CartClearDetail parse(JDJSONObject json, String groupId) {
        // optInt gives 0 when itemType is missing, so such an entry becomes a plain detail;
        // groupId comes from the enclosing group, not the entry.
        CartClearDetail detail = json.optInt("itemType") == 1 ? new CartClearSku(json.optString("skuId"), json.optString("name")) : new CartClearDetail();
        detail.groupId = groupId;
        detail.itemType = json.optInt("itemType");
        return detail;
    }
}
