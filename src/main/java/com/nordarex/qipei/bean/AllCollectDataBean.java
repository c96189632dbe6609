/*
 * Holds a status code and a list of Long ids; with no setters, absent values read as 0 and null.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class AllCollectDataBean {
    private int status;
    private ArrayList<Long> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<Long> getData() {
        return data;
    }
}
