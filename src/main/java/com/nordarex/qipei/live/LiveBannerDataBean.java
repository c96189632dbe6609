package com.nordarex.qipei.live;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class LiveBannerDataBean {
}
