/*
 * Callback adds nothing to Callback2, so a screen implementing either gets the same two calls, and
 * code typed to Callback2 accepts both.
 */
package com.nordarex.qipei.mallnew.contract;

import com.nordarex.qipei.bean.CartPurchaseModel;

/** What the new purchase-cart presenter hands its screen: the cart after each call, or an error. */
public interface CartView {

    interface Callback2 {
        void showCart(CartPurchaseModel model);

        void showError(String msg);
    }

    interface Callback extends Callback2 {
    }
}
