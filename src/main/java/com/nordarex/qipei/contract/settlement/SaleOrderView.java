/*
 * showSettlement hands settlementType and type back with the bean, and a single showError with no
 * arguments covers every failure.
 */
package com.nordarex.qipei.contract.settlement;

import com.nordarex.qipei.bean.DifferencePricePurchaseSettlementBean;

/** What the purchase checkout's presenter hands its screen: the settled order, its pay page, or a failure. */
public interface SaleOrderView {

    void showSettlement(DifferencePricePurchaseSettlementBean bean, int settlementType, int type);

    void showPayUrl(String payUrl);

    void showError();
}
