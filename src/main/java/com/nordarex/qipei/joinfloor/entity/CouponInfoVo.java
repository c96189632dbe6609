package com.nordarex.qipei.joinfloor.entity;

/**
 * One coupon of the product page's coupon floor: its style (0 an amount off, 3 a discount), the spend it needs
 * (quota) and the amount or discount it gives.
 */
public class CouponInfoVo {
    private int couponStyle;
    private double couponQuota;
    private double couponAmount;

    public int getCouponStyle() {
        return couponStyle;
    }

    public double getCouponQuota() {
        return couponQuota;
    }

    public double getCouponAmount() {
        return couponAmount;
    }
}
