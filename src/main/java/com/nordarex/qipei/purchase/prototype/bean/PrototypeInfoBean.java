package com.nordarex.qipei.purchase.prototype.bean;

import java.io.Serializable;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class PrototypeInfoBean implements Serializable {

    private long skuId;

    public long getSkuId() {
        return skuId;
    }
}
