/*
 * Mutable form model filled through its setters before settling, with every field starting null.
 * salerId and salerName together name the chosen guide, and couponId names the chosen coupon, so
 * clearing a choice means setting those fields back to null.
 */
package com.nordarex.qipei.sell.bean;

import java.math.BigDecimal;

/**
 * The spot-sale order form as it is sent to settle: shopping guide, coupon, amounts, buyer's phone, name and address,
 * and the remark.
 */
public class SpotSalePageDataBean {
    private Long salerId;
    private String salerName;
    /**
     * A Long here, while DiscountCouponBean's couponId is a String, so picking a coupon needs a
     * parse, and that parse fails on non-numeric text.
     */
    private Long couponId;
    /**
     * Nothing here checks that discountAmount stays at or below orderAmount.
     */
    private BigDecimal orderAmount;
    private BigDecimal discountAmount;
    private String phone;
    private String remark;
    /**
     * Holds the reference passed in, not a copy, so use AddressDataBean.copy() if the caller keeps
     * editing its own bean. The structured region and the free-text address line are held apart.
     */
    private AddressDataBean addressDataBean;
    private String address;
    private String buyerName;

    public Long getSalerId() {
        return salerId;
    }

    public void setSalerId(Long salerId) {
        this.salerId = salerId;
    }

    public String getSalerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public AddressDataBean getAddressDataBean() {
        return addressDataBean;
    }

    public void setAddressDataBean(AddressDataBean addressDataBean) {
        this.addressDataBean = addressDataBean;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
}
