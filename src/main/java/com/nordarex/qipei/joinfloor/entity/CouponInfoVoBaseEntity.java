package com.nordarex.qipei.joinfloor.entity;

import java.util.List;

/**
 * The coupon floor's data: the coupons the buyer can still take and those already taken that the product can use.
 */
public class CouponInfoVoBaseEntity {
    private List<CouponInfoVo> canFetch;
    private List<CouponInfoVo> canUse;

    public List<CouponInfoVo> getCanFetch() {
        return canFetch;
    }

    public List<CouponInfoVo> getCanUse() {
        return canUse;
    }
}
