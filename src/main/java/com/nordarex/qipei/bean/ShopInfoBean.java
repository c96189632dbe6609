package com.nordarex.qipei.bean;

/**
 * One shop of a retail gateway shop list (ShopModel's page rows); it holds the fields its callers read.
 */
public class ShopInfoBean {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
