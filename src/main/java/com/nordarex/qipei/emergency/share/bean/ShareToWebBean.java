/*
 * A Serializable holder for one short link, set through its only setter.
 */
package com.nordarex.qipei.emergency.share.bean;

import java.io.Serializable;

/**
 * The share of a goods web page the RN page opens (RnApi.openWebViewWithUrlAndSkuInfor, "skuInfor"); the
 * page's link is its short link.
 */
public class ShareToWebBean implements Serializable {
    private String shortUrl;

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
