/*
 * Holds what one entry click needs: every field is a plain String or boolean with a getter and a
 * setter, so a caller fills it field by field; each setter only stores its value, with no check or
 * link between fields.
 */
package com.nordarex.qipei.bean;

/**
 * 一个入口(横幅/菜单)的点击数据: 跳转类型, 链接, 商品信息
 */
public class ClickDataBean {
    /**
     * Kept as a String here, unlike the int activityType of ClassBannerBean; compare or convert
     * with that in mind.
     */
    private String activityType;
    private String linkUrl;
    /**
     * id and sku are both Strings and are set apart; nothing here keeps them consistent.
     */
    private String id;
    private String sku;
    /**
     * ifPurchase and ifCommission start false until set.
     */
    private boolean ifPurchase;
    private boolean ifCommission;
    private String imageUrl;
    private String goodsName;
    /**
     * Price kept as text; null until setStationPrice is called.
     */
    private String stationPrice;
    private String imageName;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStationPrice() {
        return stationPrice;
    }

    public void setStationPrice(String stationPrice) {
        this.stationPrice = stationPrice;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
