/*
 * Unwrapped by ProductInfoOwnFragment, which appends dataList to its grid page by page.
 * DataListBean is also the grid's row type, so changing it changes what OwnGoodsAdapter receives.
 */
package com.nordarex.qipei.mallnew.bean;

import java.util.List;

/**
 * Answer of MallApi.fetchOwnGoods: the own goods of the shop; DataListBean is one goods as the list and its
 * detail screen read it.
 */
public class OwnGoodsModel {
    /**
     * When the answer has no list this stays null, and showOwnGoods counts it as 0 items, an empty
     * last page.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private long skuId;
        private String skuName;
        private List<String> skuImgs;
        private double sellPrice;
        /**
         * A long here, while GoodsFilterBean keeps category ids as strings, so comparing the two
         * needs a conversion.
         */
        private long thirdCategoryId;

        public long getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public List<String> getSkuImgs() {
            return skuImgs;
        }

        public double getSellPrice() {
            return sellPrice;
        }

        public long getThirdCategoryId() {
            return thirdCategoryId;
        }
    }
}
