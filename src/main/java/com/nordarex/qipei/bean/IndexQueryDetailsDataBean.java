/*
 * Holds an int status and a list of groups, each with a string cid, a name and its goods. Goods
 * carry a sku, a name, an image, two flags and several price and rebate strings. Only getters
 * exist, and any list may be null when absent.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class IndexQueryDetailsDataBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One group of goods, identified by its string cid.
     */
    public static class DataBean {
        private String cid;
        private String name;
        private List<GoodsBean> goods;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String sku;
            private String goodsName;
            private String imageUrl;
            /**
             * Both flags default to false when absent.
             */
            private boolean ifPurchase;
            private boolean collect;
            /**
             * Prices, rebates and the profit rate are strings kept as received, so comparing or
             * adding them needs parsing first.
             */
            private String nowPrice;
            private String stationPrice;
            private String inRebate;
            private String comRebate;
            private String comProfitRate;
            /**
             * A string, so a count such as "1200" needs parsing before any numeric use.
             */
            private String follows;
            /**
             * A String here, while HomeRecommendGoodsBean.skuData keeps prodSource as an Integer,
             * so values from the two cannot be compared directly.
             */
            private String prodSource;

            public String getSku() {
                return sku;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public boolean isIfPurchase() {
                return ifPurchase;
            }

            public boolean isCollect() {
                return collect;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public String getStationPrice() {
                return stationPrice;
            }

            public String getInRebate() {
                return inRebate;
            }

            public String getComRebate() {
                return comRebate;
            }

            public String getComProfitRate() {
                return comProfitRate;
            }

            public String getFollows() {
                return follows;
            }

            public String getProdSource() {
                return prodSource;
            }
        }
    }
}
