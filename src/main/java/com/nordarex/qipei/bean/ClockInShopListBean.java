/*
 * Holds a status code and a list of stores. The outer levels are read-only, while the Serializable
 * store entries have setters for every field but tgmv, so a caller can build or edit an entry and
 * pass it on as a Serializable.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class ClockInShopListBean {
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


        public static class DataBean implements Serializable {
            /**
             * A long, 0 when absent, so 0 cannot be told apart from a missing id.
             */
            private long storeId;

            public long getStoreId() {
                return storeId;
            }

            public void setStoreId(long storeId) {
                this.storeId = storeId;
            }

            private String name;
            private String phone;
            private String shopaddressdetail;
            /**
             * The only entry field with no setter, so an entry a caller builds keeps tgmv null; a
             * String, not parsed here.
             */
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


            public void setName(String name) {

                this.name = name;

            }


            public void setPhone(String phone) {

                this.phone = phone;

            }


            public void setShopaddressdetail(String shopaddressdetail) {

                this.shopaddressdetail = shopaddressdetail;

            }
        }
    }
}
