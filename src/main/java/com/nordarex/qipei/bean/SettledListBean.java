/*
 * Nests rows two levels down, so a caller reads getData().getData() and allows for either level
 * being null. Each row carries name, shopaddressdetail, createTime and userpin as strings and
 * storeId as a long.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class SettledListBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String shopaddressdetail;
            private String createTime;
            /**
             * A long, so ids above 2147483647 fit where an int would overflow; it reads 0 when
             * absent.
             */
            private long storeId;
            private String userpin;

            public String getName() {
                return name;
            }

            public String getShopaddressdetail() {
                return shopaddressdetail;
            }

            public String getCreateTime() {
                return createTime;
            }

            public long getStoreId() {
                return storeId;
            }

            public String getUserpin() {
                return userpin;
            }
        }
    }
}
