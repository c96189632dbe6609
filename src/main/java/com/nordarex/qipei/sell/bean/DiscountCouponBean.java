/*
 * Read-only holder for one coupon; no shown method sets its fields, so they arrive with the parsed
 * coupon list.
 */
package com.nordarex.qipei.sell.bean;

import java.math.BigDecimal;

/**
 * A coupon for the spot-sale order: its id and the amount it takes off.
 */
public class DiscountCouponBean {
    private String couponId;
    private BigDecimal amount;

    public String getCouponId() {
        return couponId;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
