/*
 * Holds a clock-in log answer as a status plus a doubly nested list: the outer data object wraps
 * an inner data list of rows. Each row has dt, name and shopaddressdetail read from the answer,
 * plus a text slot that only setText fills.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class ClockInStorsLogBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Null when the answer omits the list; getData hands out the same list object it holds, so
         * changes made through it reach this bean.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }


        public static class DataBean {
            private String dt;
            private String name;
            private String shopaddressdetail;
            /** The date label the log screen sets on the first row of each day; not part of the answer. */
            private String text;

            public String getDt() {
                return dt;
            }

            public String getName() {
                return name;
            }

            public String getShopaddressdetail() {
                return shopaddressdetail;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
