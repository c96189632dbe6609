/*
 * A serializable value object for one shared goods item, exposed only through getters. It is
 * filled either by deserialisation or from a daily_transfer sku entry.
 */
package com.nordarex.qipei.emergency.share.bean;

import java.io.Serializable;

/**
 * One goods item an RN page hands over to be shared: sku, name, image path, prices and coupon.
 */
public class ShareGoodsRNBean implements Serializable {
    private String skuId;
    private String skuName;
    private String imgUrl;
    private double jdPrice;
    private double couponPrice;
    private int hasCoupon;
    private int skuType;

    /**
     * Gives an item with every field null or zero; both share pages append one as the trailing
     * code row.
     */
    public ShareGoodsRNBean() {
    }

    /** The goods item of one sku from its share answer (daily_transfer). */
    public ShareGoodsRNBean(String skuId, ShareShortUrlBeanCopy.DataBean.SkuListBean sku) {
        // This constructor does not set hasCoupon or skuType, so both stay 0.
        this.skuId = skuId;
        this.skuName = sku.getSkuName();
        this.imgUrl = sku.getImgUrl();
        // A null price string becomes 0; any other string is parsed, so "129.90" gives 129.9.
        // couponPrice is a BigDecimal turned into a double, and null again means 0.
        this.jdPrice = sku.getJdPrice() == null ? 0 : Double.parseDouble(sku.getJdPrice());
        this.couponPrice = sku.getCouponPrice() == null ? 0 : sku.getCouponPrice().doubleValue();
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public double getJdPrice() {
        return jdPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public int getHasCoupon() {
        return hasCoupon;
    }

    public int getSkuType() {
        return skuType;
    }
}
