/*
 * Read-only, with only getters, so values come only from deserialization. A missing id or skuId
 * reads 0, and missing strings or prices read null.
 */
package com.nordarex.qipei.purchase.prototype.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class PrototypeInfoBean implements Serializable {

    private long id;
    private long skuId;
    private String skuName;
    private String imgUrl;
    private String serialNum;
    /**
     * Prices are BigDecimal, so decimals stay exact. Compare them with compareTo, because equals
     * also checks scale: 2.0 and 2.00 are not equal.
     */
    private BigDecimal orderPrice;
    private BigDecimal basePrice;

    public long getId() {
        return id;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }
}
