/*
 * An id plus a picture link and a target link, with getters only.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of the gateway's activity_ongoing_pop_detail: the home pop-up of an ongoing activity, its id (which
 * activity_read_mark marks read once it shows), its picture and the link a tap on it opens.
 */
public class HomePagePopWinBean {
    /**
     * A long that reads 0 when absent, so a caller cannot tell a missing id from an id of 0.
     */
    private long activityId;
    private String imageUrl;
    private String linkUrl;

    public long getActivityId() {
        return activityId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
