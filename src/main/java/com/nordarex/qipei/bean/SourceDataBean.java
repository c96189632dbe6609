/*
 * Holds a status and an ArrayList of makers, each with an id and a name, all read-only through
 * getters.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read: the direct-sourcing makers. */
public class SourceDataBean {
    private int status;
    /**
     * Declared as ArrayList rather than List, so it can go straight to code that takes an
     * ArrayList. It is null until set.
     */
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /** 一个厂商: id 和名称 */
    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
