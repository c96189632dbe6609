package com.nordarex.qipei.bean;

import java.io.Serializable;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class SignPageDataBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        public static class RlBean implements Serializable {
            private String dt;

            public String getDt() {
                return dt;
            }
        }
    }
}
