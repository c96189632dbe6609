package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class FwsListDataBean {
    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public static class DataBeanXX {
        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }


        public static class DataBeanX {
            private List<DataBean> data;
            private int totalPage;

            public List<DataBean> getData() {
                return data;
            }

            public int getTotalPage() {
                return totalPage;
            }


            public static class DataBean {
            }
        }
    }
}
