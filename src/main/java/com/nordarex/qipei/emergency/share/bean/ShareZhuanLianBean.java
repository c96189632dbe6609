/*
 * A Serializable, read-only value object filled by deserialisation. Its prices stay BigDecimal, so
 * unlike ShareGoodsRNBean there is no conversion to double.
 */
package com.nordarex.qipei.emergency.share.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A dedicated-link goods item an RN page hands over to be shared, with its short link.
 */
public class ShareZhuanLianBean implements Serializable {
    private String skuId;
    private String skuName;
    private String shortUrl;
    private String imgUrl;
    /**
     * BigDecimal keeps the price exact; a missing price stays null, since nothing here defaults
     * it.
     */
    private BigDecimal jdPrice;
    private BigDecimal couponPrice;
    private int skuType;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public BigDecimal getJdPrice() {
        return jdPrice;
    }

    public BigDecimal getCouponPrice() {
        return couponPrice;
    }

    public int getSkuType() {
        return skuType;
    }
}
