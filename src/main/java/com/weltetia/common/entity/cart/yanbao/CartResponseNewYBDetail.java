/*
 * Holds one extended-warranty choice as four strings, the count included, so platformNum must be
 * parsed before any arithmetic.
 */
package com.weltetia.common.entity.cart.yanbao;

/**
 * A chosen extended-warranty item: its platform id and count, the product it covers and, under a suit,
 * the suit's id.
 */
public class CartResponseNewYBDetail {
    /**
     * Has a getter but no setter here, so nothing in this class writes it.
     */
    private String platformId;
    private String platformNum;
    private String skuId;
    private String rSuitId;

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformNum() {
        return platformNum;
    }

    public void setPlatformNum(String platformNum) {
        this.platformNum = platformNum;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getrSuitId() {
        return rSuitId;
    }

    public void setrSuitId(String rSuitId) {
        this.rSuitId = rSuitId;
    }
}
