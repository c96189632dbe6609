/*
 * showOrderCheck hands type and shopSource back with the checked order; showFailure takes nothing,
 * while showBusinessFailure takes an int code.
 */
package com.nordarex.qipei.contract.sale;

import com.nordarex.qipei.bean.SaleOrderCheckVo;

/** What the spot-stock checkout's presenter hands its screen: the checked order, its pay page, or a failure. */
public interface SaleOrderView {

    void showOrderCheck(SaleOrderCheckVo saleOrderCheckVo, int type, int shopSource);

    void showPayUrl(String payUrl);

    void showFailure();

    void showBusinessFailure(int business);
}
