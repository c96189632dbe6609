/*
 * Holds a string code and a message, so callers compare the code as text, not as a number.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class DeleteAddressBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
