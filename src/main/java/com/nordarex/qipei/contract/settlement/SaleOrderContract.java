/*
 * Settle takes an item id, a count, and an image URL and name. Update is keyed by a uuid and two
 * settlement types. Submit names the item and count again together with the card.
 */
package com.nordarex.qipei.contract.settlement;

import com.nordarex.qipei.bean.SaleSubmitOrderBean;
import com.nordarex.qipei.bean.SaleUpdateOrderBean;
import com.nordarex.qipei.widget.settlement.InvoiceAndPaymentCard;

/** What the purchase checkout (wjPurchase) asks of its presenter: settle, update and submit the order. */
public interface SaleOrderContract {

    void settleOrder(int settlementType, int type, String itemId, int num, String imgUrl, String imgName);

    void updateOrder(int checkSettlementType, int settlementType, String uuid, int mType, SaleUpdateOrderBean saleUpdateOrder);

    void submitOrder(int type, InvoiceAndPaymentCard card, String itemId, int num, SaleSubmitOrderBean orderSubmitOrder);
}
