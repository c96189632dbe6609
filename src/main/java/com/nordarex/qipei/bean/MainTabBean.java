/*
 * Holds status, msg and data. data carries three lists of Integer codes for bottom tabs, top tabs
 * and cart entries, an int for the message entry and a boolean fws. Both classes implement
 * Serializable and every field has a serializable type, so the whole answer can be written with
 * Java serialization.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of /index/getNav: which bottom tabs, top tabs and cart entries the main screen shows, whether the message entry shows, and fws (a one-tab answer is widened to all five tabs for the service-provider layout).
 */
public class MainTabBean implements Serializable {
    private int status;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Elements are boxed Integer and may be null; compare them with equals or intValue,
         * because == compares references and only seems to work for cached values from -128 to
         * 127.
         */
        private ArrayList<Integer> bottomNavShow;
        /**
         * messageShow is an int flag; 0 is also the value when the answer leaves it out.
         */
        private int messageShow;
        private ArrayList<Integer> shoppingCartShow;
        private ArrayList<Integer> topNavShow;
        /**
         * fws reads false when missing.
         */
        private boolean fws;

        public ArrayList<Integer> getBottomNavShow() {
            return bottomNavShow;
        }

        public void setBottomNavShow(ArrayList<Integer> bottomNavShow) {
            this.bottomNavShow = bottomNavShow;
        }

        public int getMessageShow() {
            return messageShow;
        }

        public void setMessageShow(int messageShow) {
            this.messageShow = messageShow;
        }

        public ArrayList<Integer> getShoppingCartShow() {
            return shoppingCartShow;
        }

        public void setShoppingCartShow(ArrayList<Integer> shoppingCartShow) {
            this.shoppingCartShow = shoppingCartShow;
        }

        public ArrayList<Integer> getTopNavShow() {
            return topNavShow;
        }

        public void setTopNavShow(ArrayList<Integer> topNavShow) {
            this.topNavShow = topNavShow;
        }

        public boolean isFws() {
            return fws;
        }

        public void setFws(boolean fws) {
            this.fws = fws;
        }
    }
}
