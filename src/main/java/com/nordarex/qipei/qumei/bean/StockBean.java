/*
 * Answer of the partition goods query: a success flag, a message and a list of goods, each with a
 * sku id, a name and a stock count. QmStockActivity treats a null list as zero rows.
 */
package com.nordarex.qipei.qumei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class StockBean {
    private boolean success;
    private String msg;
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * 一个仓库商品: sku、名称和库存数
     */
    public static class ResultBean {
        /**
         * Kept as a string; the list screen prints it after "SKU " unchanged and passes it to the
         * location query.
         */
        private String skuId;
        private String skuName;
        private int stockNum;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public int getStockNum() {
            return stockNum;
        }
    }
}
