/*
 * Holds status, msg and the list of sub-industries, and every field has a setter. Each DataBean
 * implements Serializable, so single entries can go through Java serialization, while the outer
 * class does not.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /utag/subhangyeList: the sub-industries of one industry, each with its id, name and icon; click marks the ones the user picked.
 */
public class UserLabelSubDataBean {
    private int status;
    private String msg;
    /**
     * Null until set. Since the outer class is not Serializable, pass on the list itself or its
     * entries rather than the whole answer.
     */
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

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * img is a plain string, and nothing here checks its form.
         */
        private String img;
        /**
         * A primitive boolean, so every entry reads as not picked until setClick(true) is called
         * on it.
         */
        private boolean click;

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
    }
}
