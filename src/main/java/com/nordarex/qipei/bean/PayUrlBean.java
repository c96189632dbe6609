package com.nordarex.qipei.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read: whether the
 * pay address was made, the address and the message.
 */
public class PayUrlBean {
    private boolean success;
    private String payUrl;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getMsg() {
        return msg;
    }
}
