/*
 * orderNo is a Long, so it is null when the answer has none and must be checked before unboxing.
 */
package com.nordarex.qipei.sell.bean;

/**
 * The answer to settling a spot-sale order: the order number the checkout counter pays.
 */
public class SettleResponseBean {
    private Long orderNo;

    public Long getOrderNo() {
        return orderNo;
    }
}
