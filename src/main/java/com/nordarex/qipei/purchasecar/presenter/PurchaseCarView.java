/*
 * Callback contract that PurchaseCarPresenter reaches by casting its activity. Cart results and
 * errors carry the request's function ID; related-SKU results and errors do not.
 */
package com.nordarex.qipei.purchasecar.presenter;

import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;

public interface PurchaseCarView {

    interface PurchaseCarCallback {

        void onCartLoaded(String functionId, PurchaseCarServerBean cart);

        void onCartError(String functionId, String msg);

        void onRelevanceSkuLoaded(PurchaseCarRelevanceSkuBean data);

        void onError(String msg);
    }
}
