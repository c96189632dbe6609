/*
 * Lists the callbacks the spot-goods list presenter uses: a page of goods, or an error message.
 */
package com.nordarex.qipei.mall.contract;

import com.nordarex.qipei.mall.bean.SaleGoodsListModel;

/** What the spot-goods list presenter hands its screen: a page of goods, or an error. */
public interface SaleGoodsListView {

    interface Listener {
        void showSaleGoods(SaleGoodsListModel data);

        void showSaleGoodsError(String message);
    }
}
