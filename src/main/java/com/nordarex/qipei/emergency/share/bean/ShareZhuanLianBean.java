package com.nordarex.qipei.emergency.share.bean;

import java.math.BigDecimal;

/**
 * A goods the RN page shares with its own link (RnApi.getShareBoard): name, picture, short link, prices and
 * its type (1 commission, 2 and 3 purchase).
 */
public class ShareZhuanLianBean {
    private String skuId;
    private String skuName;
    private String shortUrl;
    private String imgUrl;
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
