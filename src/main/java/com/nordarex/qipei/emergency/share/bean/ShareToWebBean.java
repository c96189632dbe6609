package com.nordarex.qipei.emergency.share.bean;

/**
 * The share of a goods web page the RN page opens (RnApi.openWebViewWithUrlAndSkuInfor, "skuInfor"); the
 * page's link is its short link.
 */
public class ShareToWebBean {
    private String shortUrl;

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
