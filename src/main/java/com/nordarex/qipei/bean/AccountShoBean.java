/*
 * Reads one nested value, assetFee, from the data object of the answer.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class AccountShoBean {
    private DataBean data;

    /**
     * Null when the answer has no data; a data object without assetFee gives 0.0.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double assetFee;

        public double getAssetFee() {
            return assetFee;
        }
    }
}
