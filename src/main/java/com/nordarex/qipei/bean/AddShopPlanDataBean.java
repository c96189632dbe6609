/*
 * Holds a status code and a message, both read-only here; absent values stay 0 and null.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class AddShopPlanDataBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
