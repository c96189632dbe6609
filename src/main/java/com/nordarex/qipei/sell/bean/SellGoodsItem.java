/*
 * Mutable row model for the rebate goods list. Every field has a getter and a setter, so a row can
 * be filled field by field, and isGoods tells a goods row from a divider. Prices, rebates and
 * rates are kept as text exactly as given, so any arithmetic needs parsing first.
 * canEmergencyShare is the one derived check, and it gates sharing on a present sku id.
 */
package com.nordarex.qipei.sell.bean;

/**
 * 返佣商品列表的一行：商品（isGoods）或分隔栏；showSensitive 决定是否展示佣金等敏感信息
 */
public class SellGoodsItem {
    private int comRebateSettingType;
    /**
     * All money and rate fields are Strings, so a missing value is null rather than zero, and no
     * number formatting is done here.
     */
    private String comRebate;
    private String comRebateSettingValue;
    private String couponCommission;
    private String couponPrice;
    private String discount;
    private String comProfitRate;
    private int hasCoupon;
    private String imageUrl;
    private String jdPrice;
    private String skuId;
    private String skuName;
    private int poolType;
    private String qrCode;
    private String quota;
    private int prodSource;
    private String comEndPrice;
    private String wlCommissionPrice;
    private String wlCommissionShare;
    private String wlPrice;
    /**
     * Booleans default to false, so a freshly built row counts as a divider until setIsGoods(true)
     * is called.
     */
    private boolean isGoods;
    /**
     * Defaults to false, so commission and the other sensitive fields stay hidden unless
     * setShowSensitive(true) is called on the row.
     */
    private boolean showSensitive;

    public int getComRebateSettingType() {
        return comRebateSettingType;
    }

    public void setComRebateSettingType(int comRebateSettingType) {
        this.comRebateSettingType = comRebateSettingType;
    }

    public String getComRebate() {
        return comRebate;
    }

    public void setComRebate(String comRebate) {
        this.comRebate = comRebate;
    }

    public String getComRebateSettingValue() {
        return comRebateSettingValue;
    }

    public void setComRebateSettingValue(String comRebateSettingValue) {
        this.comRebateSettingValue = comRebateSettingValue;
    }

    public String getCouponCommission() {
        return couponCommission;
    }

    public void setCouponCommission(String couponCommission) {
        this.couponCommission = couponCommission;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getComProfitRate() {
        return comProfitRate;
    }

    public void setComProfitRate(String comProfitRate) {
        this.comProfitRate = comProfitRate;
    }

    public int getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(int hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public void setJdPrice(String jdPrice) {
        this.jdPrice = jdPrice;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public int getProdSource() {
        return prodSource;
    }

    public void setProdSource(int prodSource) {
        this.prodSource = prodSource;
    }

    public String getComEndPrice() {
        return comEndPrice;
    }

    public void setComEndPrice(String comEndPrice) {
        this.comEndPrice = comEndPrice;
    }

    public String getWlCommissionPrice() {
        return wlCommissionPrice;
    }

    public void setWlCommissionPrice(String wlCommissionPrice) {
        this.wlCommissionPrice = wlCommissionPrice;
    }

    public String getWlCommissionShare() {
        return wlCommissionShare;
    }

    public void setWlCommissionShare(String wlCommissionShare) {
        this.wlCommissionShare = wlCommissionShare;
    }

    public String getWlPrice() {
        return wlPrice;
    }

    public void setWlPrice(String wlPrice) {
        this.wlPrice = wlPrice;
    }

    public boolean isGoods() {
        return isGoods;
    }

    /**
     * Marking a row false turns it into a divider but clears none of its other fields.
     */
    public void setIsGoods(boolean isGoods) {
        this.isGoods = isGoods;
    }

    public boolean isShowSensitive() {
        return showSensitive;
    }

    public void setShowSensitive(boolean showSensitive) {
        this.showSensitive = showSensitive;
    }

    /** The mini-app share (EmergencyShareHelper) asks the server for this item by its sku id. */
    public boolean canEmergencyShare() {
        // A null or empty skuId returns false. A whitespace-only id such as " " returns true,
        // because isEmpty does not trim.
        return skuId != null && !skuId.isEmpty();
    }
}
