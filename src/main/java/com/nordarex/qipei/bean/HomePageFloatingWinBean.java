/*
 * Two strings, a picture link and a target link, with getters only; each is null when absent.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of the gateway's activity_ongoing_floating: the home floating window's picture and the link a tap on
 * it opens.
 */
public class HomePageFloatingWinBean {
    private String imageUrl;
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
