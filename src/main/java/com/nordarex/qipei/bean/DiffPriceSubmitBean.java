/*
 * Adds an order id and a payment id, both longs, to the fields of BaseData; both are read-only and
 * read 0 if absent.
 */
package com.nordarex.qipei.bean;

import com.jd.rx_net_login_lib.net.BaseData;

/** A submitted price-difference purchase order, as the retail gateway answers it: its id and payment way. */
public class DiffPriceSubmitBean extends BaseData {
    private long orderId;
    private long paymentId;

    public long getOrderId() {
        return orderId;
    }

    public long getPaymentId() {
        return paymentId;
    }
}
