/*
 * Reads back a status code and a nested data object holding one customer manager string; every
 * field has a getter only and no setter.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class ShopPlanInfoDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * getData returns null until the field is written, so check it before calling
     * getCustomerManager.
     */
    public static class DataBean {
        private String customerManager;

        public String getCustomerManager() {
            return customerManager;
        }
    }
}
