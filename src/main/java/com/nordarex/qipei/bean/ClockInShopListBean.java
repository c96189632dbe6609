package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class ClockInShopListBean {
    public static class DataBeanX {

        public static class DataBean {
            private String name;
            private String phone;
            private String shopaddressdetail;
            private String tgmv;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getShopaddressdetail() {
                return shopaddressdetail;
            }

            public String getTgmv() {
                return tgmv;
            }
        }
    }
}
