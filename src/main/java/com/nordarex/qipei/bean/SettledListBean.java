package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class SettledListBean {
    private int status;
    public static class DataBeanX {

        public static class DataBean {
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
