/*
 * A product line read from one answer item: the id and count go to the sku summary, and the check
 * flags stay here.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONObject;

/**
 * A product line of the cart: {"itemType":1,"Id":"100","num":2,"checked":true,"isNoCheck":0}; isNoCheck 1
 * means the line cannot be checked.
 */
public class CartResponseSku extends CartSkuSummary {
    public int isNoCheck;
    private final boolean checked;

    CartResponseSku(JDJSONObject json) {
        super(json.optString("Id"), json.optInt("num"));
        isNoCheck = json.optInt("isNoCheck");
        // checked is final and set only from the answer.
        checked = json.optBoolean("checked");
    }

    public boolean isChecked() {
        return checked;
    }
}
