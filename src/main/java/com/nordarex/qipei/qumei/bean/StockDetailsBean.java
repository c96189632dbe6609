/*
 * Answer of the location query: a list of locations, each a code and a count, which
 * QmStockActivity prints one per line; a null list shows as no locations.
 */
package com.nordarex.qipei.qumei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class StockDetailsBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * 商品所在的一个库位: 库位编码和数量
     */
    public static class ResultBean {
        private String locCode;
        private int num;

        public String getLocCode() {
            return locCode;
        }

        public int getNum() {
            return num;
        }
    }
}
