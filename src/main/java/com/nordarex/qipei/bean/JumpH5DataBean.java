/*
 * Holds a flat message of one sku string, two boolean flags and three strings for name, image and
 * stationPrice, all with setters. The flags are independent fields, so both, one or neither can be
 * true; when absent they read false.
 */
package com.nordarex.qipei.bean;

/**
 * A page's jumpSkuDetail message: the sku, whether it is a purchase or a commission goods, and for a priced commission goods its name, image and station price.
 */
public class JumpH5DataBean {
    private String sku;
    private boolean ifPurchase;
    private boolean ifCommission;
    private String goodsName;
    private String imageUrl;
    /**
     * stationPrice is text; parsing it for arithmetic throws when the value is null or not a
     * number.
     */
    private String stationPrice;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public boolean isIfPurchase() {
        return ifPurchase;
    }

    public void setIfPurchase(boolean ifPurchase) {
        this.ifPurchase = ifPurchase;
    }

    public boolean isIfCommission() {
        return ifCommission;
    }

    public void setIfCommission(boolean ifCommission) {
        this.ifCommission = ifCommission;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStationPrice() {
        return stationPrice;
    }

    public void setStationPrice(String stationPrice) {
        this.stationPrice = stationPrice;
    }
}
