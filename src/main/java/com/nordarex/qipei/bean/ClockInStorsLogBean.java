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
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }


        public static class DataBean {
        }
    }
}
