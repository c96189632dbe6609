/*
 * Code and msg appear at two levels: the outer pair describes the call and the inner data pair
 * describes the operation.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class UpdateAddressBean {
    /**
     * Check the outer code, then getData(), which may be null; per the inner comment, the inner
     * code must be 0 as well before the operation counts as done.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /** the operation's own result: code 0 when it was done, else its message */
    public static class DataBean {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
