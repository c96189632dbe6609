/*
 * Lists the callbacks the purchase-cart presenter calls: success or failure of loading the cart
 * and of adding to it.
 */
package com.nordarex.qipei.mall.contract;

import com.nordarex.qipei.bean.CartPurchaseModel;

/** What the purchase-cart presenter hands its screen: the cart, an added item, or an error. */
public interface CarView {

    interface CarCallback {
        void queryCarInfoSuccess(CartPurchaseModel data);

        void queryCarInfoFail(String msg);

        /**
         * Success hands back the whole cart model.
         */
        void addToCartSuccess(CartPurchaseModel data);

        void addToCartFail(String msg);
    }
}
