/*
 * Holds the two coupon lists as CouponInfo maps. There are no setters, so both come only from
 * parsing and are null when absent.
 */
package com.nordarex.qipei.joinfloor.entity;

import java.util.List;

/**
 * The checkout's coupons of an order, as the settlement page hands them to the coupon picker: those the order
 * can use and those it cannot.
 */
public class CouponListVo {

    private List<CouponInfo> availableCoupons;
    private List<CouponInfo> unavailableCoupons;

    public List<CouponInfo> getAvailableCoupons() {
        return availableCoupons;
    }

    public List<CouponInfo> getUnavailableCoupons() {
        return unavailableCoupons;
    }
}
