/*
 * Holds an int status and a flat list of name and number pairs. data is null when absent.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read: the help centre's phone numbers,
 * each with the name of the line.
 */
public class HelpTelBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * The number is kept as a string, so leading zeros and separators survive as sent.
         */
        private String tel;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }
}
