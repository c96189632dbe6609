/*
 * Every field but rebate has a setter. A new instance starts with null buyer fields, 0 for
 * salerId, useScore and useCouponId, and a zero discount, so a caller copies in each current
 * choice before use.
 */
package com.nordarex.qipei.bean;

import java.math.BigDecimal;

/** What the spot-stock checkout sends when its buyer, salesman, discount, points or coupon change. */
public class SaleUpdateOrderBean {
    private String buyerName;
    private String buyerTel;
    private int salerId;
    /**
     * Starts at BigDecimal.ZERO, so an untouched instance carries a zero discount rather than
     * null.
     */
    private BigDecimal discountAmount = BigDecimal.ZERO;
    private int useScore;
    private long useCouponId;
    /**
     * Has no setter, so within this class it always stays BigDecimal.ONE.
     */
    private BigDecimal rebate = BigDecimal.ONE;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTel() {
        return buyerTel;
    }

    public void setBuyerTel(String buyerTel) {
        this.buyerTel = buyerTel;
    }

    public int getSalerId() {
        return salerId;
    }

    public void setSalerId(int salerId) {
        this.salerId = salerId;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getUseScore() {
        return useScore;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }

    public long getUseCouponId() {
        return useCouponId;
    }

    public void setUseCouponId(long useCouponId) {
        this.useCouponId = useCouponId;
    }

    public BigDecimal getRebate() {
        return rebate;
    }
}
