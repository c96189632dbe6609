/*
 * Two strings with getters only. ShopModel.PageBean uses it as its row type, and an omitted field
 * reads null.
 */
package com.nordarex.qipei.bean;

/**
 * One shop row of the gateway's shop lists (diqinGw.queryNewShopList, diqinGw.listShopByKeyword): its name and address.
 */
public class ShopInfoBean {
    private String shopName;
    private String shopAddressDetail;

    public String getShopName() {
        return shopName;
    }

    public String getShopAddressDetail() {
        return shopAddressDetail;
    }
}
