/*
 * Lists the callbacks the spot-stock cart presenter calls; the add callbacks hand back the whole
 * cart, just as loading does.
 */
package com.nordarex.qipei.mall.contract;

import com.nordarex.qipei.bean.CartKuCunModel;

/** What the spot-stock cart presenter hands its screen: the cart list, an added item, or an error. */
public interface CartView {

    interface CartCallback {
        void showCartList(CartKuCunModel model);

        void showCartListError(String message);

        void showAddedCart(CartKuCunModel model);

        void showAddCartError(String message);
    }
}
