/*
 * A status code and a DataBean with a plan name, the counts ywc and zjh, and a list of
 * ShopListBean stores. Each store carries an id, name, phone, address line, status and tgmv;
 * storeId, name and tgmv have setters, so a caller can edit those locally while the rest stay as
 * received.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class PlanListDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int ywc;
        private int zjh;
        private List<ShopListBean> shopList;

        public String getName() {
            return name;
        }

        public int getYwc() {
            return ywc;
        }

        public int getZjh() {
            return zjh;
        }

        public List<ShopListBean> getShopList() {
            return shopList;
        }


        /**
         * Serializable, so a store can pass whole through Java serialization; the outer classes
         * need not be, because this class is static.
         */
        public static class ShopListBean implements Serializable {
            /**
             * A long, so store ids beyond the int range keep their value.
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
             * The store's own status, separate from the answer's status field.
             */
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


            public void setName(String name) {

                this.name = name;

            }


            public void setTgmv(String tgmv) {

                this.tgmv = tgmv;

            }
        }
    }
}
