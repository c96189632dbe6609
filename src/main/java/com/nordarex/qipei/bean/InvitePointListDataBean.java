/*
 * Wraps a status and a DataBeanX whose ArrayList holds log rows of three strings; modalNum and
 * createTime stay as text, so any sum or date order needs parsing first.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read: a page of the medal log, each change with
 * its reason, count and time.
 */
public class InvitePointListDataBean {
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
         * Null when the answer has no list, so check before iterating; a missing list and an empty
         * one are different cases.
         */
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String title;
            private String modalNum;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public String getModalNum() {
                return modalNum;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
