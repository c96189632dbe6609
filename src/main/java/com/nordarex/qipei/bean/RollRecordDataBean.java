/*
 * Pairs a status with an ArrayList of DataBean entries; the list is null, not empty, when the
 * answer leaves it out, so callers check before iterating.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read: the latest exchanges that roll on the
 * invitation screen, each a shop's name and the gift it took.
 */
public class RollRecordDataBean {
    private int status;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * Each entry is two strings with no setters, and a missing one reads null.
     */
    public static class DataBean {
        private String nickName;
        private String name;

        public String getNickName() {
            return nickName;
        }

        public String getName() {
            return name;
        }
    }
}
