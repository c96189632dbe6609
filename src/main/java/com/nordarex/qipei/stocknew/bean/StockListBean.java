/*
 * Page wrapper: dataList holds this page's goods and totalCount the overall count of goods.
 * Comparing the two tells a caller whether more pages remain.
 */
package com.nordarex.qipei.stocknew.bean;

import java.util.List;

/**
 * One page of the stock list and the total count of goods.
 */
public class StockListBean {
    private List<StockGoodsBean> dataList;
    private long totalCount;

    public List<StockGoodsBean> getDataList() {
        return dataList;
    }

    public long getTotalCount() {
        return totalCount;
    }
}
