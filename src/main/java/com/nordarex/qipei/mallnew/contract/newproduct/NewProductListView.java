/*
 * PurchaseGoodsFragment implements it, appending each delivered page and passing a failure message
 * on to its list state.
 */
package com.nordarex.qipei.mallnew.contract.newproduct;

import com.nordarex.qipei.mall.bean.NewProductListModel;

/** What NewProductListPresenter hands a new-products list back. */
public interface NewProductListView {
    void onProductsLoaded(NewProductListModel model);

    void onProductsFailed(String msg);
}
