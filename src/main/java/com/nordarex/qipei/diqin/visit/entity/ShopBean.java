/*
 * Mutable store record keyed by an int shopId; it defines no equals or hashCode, so lists compare
 * instances by identity, and the store picker keys its selection map by shopId instead.
 */
package com.nordarex.qipei.diqin.visit.entity;

/** A store picked for a visit plan. */
public class ShopBean {
    private int shopId;
    private String shopName;
    private String bossName;
    private String address;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
