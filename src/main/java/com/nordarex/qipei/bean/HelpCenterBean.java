/*
 * Holds an int status and a list of help questions under data.data. Each question is a single
 * string. Both getData levels may be null when the answer omits them.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read: a page of help questions.
 */
public class HelpCenterBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Only a wrapper around the list, adding no fields of its own.
     */
    public static class DataBeanX {
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String question;

            public String getQuestion() {
                return question;
            }
        }
    }
}
