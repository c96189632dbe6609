/*
 * Plain holder for a user's name, department name and number, pin, shop id and shop name; each
 * field stays null until its own setter is called, and none is read back here.
 */
package com.nordarex.qipei.feedback.bean;

/**
 * 交给反馈页的用户信息
 */
public class FeedbackUserInfo {
    private String userName;
    private String departName;
    private String departNO;
    private String pin;
    private String shopId;
    private String shopName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setDepartNO(String departNO) {
        this.departNO = departNO;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
