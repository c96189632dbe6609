/*
 * The getter returns the held list itself, so a caller's changes show here, and it is null if
 * never filled.
 */
package com.nordarex.qipei.sell.bean;

import java.util.ArrayList;

/**
 * The coupons the buyer (by phone) can use on the spot-sale cart.
 */
public class DiscountCouponListBean {
    private ArrayList<DiscountCouponBean> couponResponseList;

    public ArrayList<DiscountCouponBean> getCouponResponseList() {
        return couponResponseList;
    }
}
