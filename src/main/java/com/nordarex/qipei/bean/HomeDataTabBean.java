/*
 * Wraps a status, a msg and a list of tabs, with getters and setters for every field. All classes
 * are Serializable so the tab list can travel inside DisPlayDataBean. Each tab holds two ids of
 * different types, two text fields and a click flag that code can change.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of an app-host call: status 200 is success, msg tells why not, data is the answer. data lists the home goods tabs.
 */
public class HomeDataTabBean implements Serializable {
    private int status;
    private String msg;
    /**
     * null, not empty, when the answer omits it.
     */
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int id, while wjCategoryId beside it is a string, so the two cannot be compared
         * directly.
         */
        private int id;
        private String categoryName;
        private String subTitle;
        private String wjCategoryId;
        /**
         * Stored and returned unchanged; no parsing happens here.
         */
        private String pointStr;
        /**
         * Defaults to false for every parsed tab; only setClick changes it, and a serialized copy
         * carries whatever was set.
         */
        private boolean click;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getWjCategoryId() {
            return wjCategoryId;
        }

        public void setWjCategoryId(String wjCategoryId) {
            this.wjCategoryId = wjCategoryId;
        }

        public String getPointStr() {
            return pointStr;
        }

        public void setPointStr(String pointStr) {
            this.pointStr = pointStr;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
