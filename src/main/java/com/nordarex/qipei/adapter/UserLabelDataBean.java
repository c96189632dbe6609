/*
 * Holds the industry list response: status and msg, then a list of DataBean entries. Every field
 * is a plain private value with a getter and setter pair. The click flag is changed through
 * setClick by whoever tracks the picked entry; nothing here enforces a single pick.
 */
package com.nordarex.qipei.adapter;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /utag/hangyeList: the industries the user picks from, each with its id, name, icon and tag id; click marks the picked one.
 */
public class UserLabelDataBean {
    private int status;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable with no declared serialVersionUID, so the JVM computes one from the class
     * shape, and changing fields changes that value.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String img;
        /**
         * False for every entry until setClick sets it, since Java booleans default to false.
         */
        private boolean click;
        private int tagId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }
    }
}
