/*
 * Wraps a numeric status and a list of DataBean entries, each an int id with image and title
 * strings; omitted values keep the Java defaults of 0 or null.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class RankDataBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One list entry, readable through getters only.
     */
    public static class DataBean {
        private int id;
        private String img;
        private String title;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
