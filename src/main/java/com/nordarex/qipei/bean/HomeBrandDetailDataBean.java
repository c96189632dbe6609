/*
 * Holds an int status and one shop's detail: names, address, slogans, two image links and a list
 * of goods. Each goods entry carries its sku, name, image, three prices as strings, a pre-sale
 * count and two flags. Only getters exist, so all values are exactly as parsed, and data or
 * skuResps is null when absent.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class HomeBrandDetailDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every text field is a string returned unchanged, so null stays null for callers to handle.
     */
    public static class DataBean {
        private String shopName;
        private String address;
        private String advertisingSlogan;
        private String activitySlogan;
        /**
         * Image fields hold link strings; this class never loads or checks them.
         */
        private String backgroundImage;
        private String shopFigure;
        /**
         * An ArrayList as parsed; a missing list is null, not empty, so loops over it need a
         * guard.
         */
        private ArrayList<SkuRespsBean> skuResps;

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getAdvertisingSlogan() {
            return advertisingSlogan;
        }

        public String getActivitySlogan() {
            return activitySlogan;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getShopFigure() {
            return shopFigure;
        }

        public ArrayList<SkuRespsBean> getSkuResps() {
            return skuResps;
        }

        /**
         * One goods entry of the shop.
         */
        public static class SkuRespsBean {
            private String sku;
            private String goodsName;
            private String imageUrl;
            /**
             * The three prices are strings, so formatting such as "9.90" is kept, and comparing or
             * summing them needs parsing first.
             */
            private String nowPrice;
            private String stationPrice;
            private String preSalePrice;
            /**
             * An int count that defaults to 0 when absent.
             */
            private int preSales;
            /**
             * Both flags default to false, so an answer that omits them reads as false.
             */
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

            public String getNowPrice() {
                return nowPrice;
            }

            public String getStationPrice() {
                return stationPrice;
            }

            public String getPreSalePrice() {
                return preSalePrice;
            }

            public int getPreSales() {
                return preSales;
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
