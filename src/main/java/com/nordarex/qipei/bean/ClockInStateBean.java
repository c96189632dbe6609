/*
 * Carries a clock-in state answer as an outer status and message around an optional data record,
 * which holds an address, a time and a status of its own. Every field has a getter and no setter.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class ClockInStateBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String time;
        private int status;

        public String getAddress() {
            return address;
        }

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }
    }
}
