package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class SettledListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    private int status;
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }


        public static class DataBean {
            private long storeId;
            private String userpin;

            public long getStoreId() {
                return storeId;
            }

            public String getUserpin() {
                return userpin;
            }

            private String name;
            private String shopaddressdetail;
            private String createTime;

            public String getName() {
                return name;
            }

            public String getShopaddressdetail() {
                return shopaddressdetail;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }

    public int getStatus() {
        return status;
    }
}
