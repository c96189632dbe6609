/*
 * Carries one read-only status code for a demand insert; an absent one reads 0.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class DemandInsertBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
