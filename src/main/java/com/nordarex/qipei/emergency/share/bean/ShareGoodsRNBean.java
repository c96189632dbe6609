package com.nordarex.qipei.emergency.share.bean;

/**
 * A goods the RN page shares (RnApi.rnRakeBackShareSkus, "skus"): name, picture, prices, whether it has a
 * coupon, and its type (1 commission, 2 and 3 purchase).
 */
public class ShareGoodsRNBean {
    private String skuId;
    private String skuName;
    private String imgUrl;
    private double jdPrice;
    private double couponPrice;
    private int hasCoupon;
    private int skuType;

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
