/*
 * Every call carries shopSource. check and update also carry type, orderId and goodsNum, while
 * submit takes the invoice and payment card, a serial code and a flow id instead.
 */
package com.nordarex.qipei.contract.sale;

import com.nordarex.qipei.bean.SaleSubmitOrderBean;
import com.nordarex.qipei.bean.SaleUpdateOrderBean;
import com.nordarex.qipei.widget.settlement.InvoiceAndPaymentCard;

/** What the spot-stock checkout (oa) asks of its presenter: check, update and submit the order. */
public interface SaleOrderContract {

    /**
     * requestId is passed to the check only.
     */
    void checkOrder(int shopSource, int type, String orderId, int goodsNum, String goodsId, String requestId);

    void updateOrder(int shopSource, int type, String orderId, int goodsNum, SaleUpdateOrderBean bean);

    void submitOrder(int shopSource, InvoiceAndPaymentCard invoiceAndPaymentCard, String serialCode, int flowId, SaleSubmitOrderBean bean);
}
