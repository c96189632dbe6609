/*
 * A status code and a DataBeanX page holding totalPage and the list of goods DataBean entries,
 * each with sku, name, image address, station price and purchase and commission flags; sku and
 * price are strings, and every field keeps its Java default until filled.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class OriginGoodsListDataBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Defaults to 0 when the answer omits it, so any page-count check against it finds no
         * further page.
         */
        private int totalPage;
        private ArrayList<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String sku;
            private String goodsName;
            private String imageUrl;
            private String stationPrice;
            private boolean ifPurchase;
            private boolean ifCommission;

            public String getSku() {
                return sku;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getStationPrice() {
                return stationPrice;
            }

            public boolean isIfPurchase() {
                return ifPurchase;
            }

            public boolean isIfCommission() {
                return ifCommission;
            }
        }
    }
}
