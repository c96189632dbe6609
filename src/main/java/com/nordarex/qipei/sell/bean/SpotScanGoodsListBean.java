/*
 * Wraps the scan result. Since it is a list, one code can yield several products or none at all.
 */
package com.nordarex.qipei.sell.bean;

import java.util.List;

/**
 * The shop's goods found for a scanned code.
 */
public class SpotScanGoodsListBean {
    private List<ShopProduct> shopProductResponses;

    public List<ShopProduct> getShopProductResponses() {
        return shopProductResponses;
    }

    /**
     * One goods found for the code: sku, channel, name, picture, price, stock and its serial numbers.
     */
    public static class ShopProduct {
        private long skuId;
        private int channel;
        private String goodsName;
        private String goodsImgPath;
        /**
         * A double, as in FastSearchGoodsBean, while cart lines use BigDecimal; convert with
         * BigDecimal.valueOf to keep the decimal text.
         */
        private double goodsPrice;
        /**
         * Stock as reported; nothing here checks it against a wanted count.
         */
        private int stock;
        private List<SpotSaleGoodsSnBean> goodsSnList;

        public long getSkuId() {
            return skuId;
        }

        public int getChannel() {
            return channel;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImgPath() {
            return goodsImgPath;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public int getStock() {
            return stock;
        }

        public List<SpotSaleGoodsSnBean> getGoodsSnList() {
            return goodsSnList;
        }
    }
}
