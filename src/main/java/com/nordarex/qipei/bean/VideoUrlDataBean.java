/*
 * Holds a status and the video address as one string in data; getData returns null until it is
 * set.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read: the replay video's address.
 */
public class VideoUrlDataBean {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
