/*
 * Holds only an int status and a text msg, both with setters; with nothing parsed, status reads 0
 * and msg is null.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read: status 200 is success, msg tells why not.
 */
public class ManySkuCouponDataBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
