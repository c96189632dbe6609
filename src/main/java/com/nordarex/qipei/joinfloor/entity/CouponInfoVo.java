/*
 * Holds one coupon's style code, the spend it needs and the amount or discount it gives. The
 * amounts are plain doubles with no rounding.
 */
package com.nordarex.qipei.joinfloor.entity;

/**
 * One coupon of the product page's coupon floor: its style (0 an amount off, 3 a discount), the spend it needs
 * (quota) and the amount or discount it gives.
 */
public class CouponInfoVo {
    /**
     * couponAmount is read according to this style, so the same number means an amount off or a
     * discount depending on the code stored here.
     */
    private int couponStyle;
    private double couponQuota;
    private double couponAmount;

    public int getCouponStyle() {
        return couponStyle;
    }

    public void setCouponStyle(int couponStyle) {
        this.couponStyle = couponStyle;
    }

    public double getCouponQuota() {
        return couponQuota;
    }

    public void setCouponQuota(double couponQuota) {
        this.couponQuota = couponQuota;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }
}
