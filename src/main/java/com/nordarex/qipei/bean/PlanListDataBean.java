package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class PlanListDataBean {
    public static class DataBean {

        public static class ShopListBean {
            private String name;
            private String phone;
            private String shopaddressdetail;
            private int status;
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

            public int getStatus() {
                return status;
            }

            public String getTgmv() {
                return tgmv;
            }
        }
    }
}
