/*
 * Groups the coupon floor's two lists. Both are null until set or parsed, so callers must check
 * each one before iterating.
 */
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

    public void setCanFetch(List<CouponInfoVo> canFetch) {
        this.canFetch = canFetch;
    }

    public List<CouponInfoVo> getCanUse() {
        return canUse;
    }

    public void setCanUse(List<CouponInfoVo> canUse) {
        this.canUse = canUse;
    }
}
