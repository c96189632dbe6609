/*
 * A caller can compare pageNum with totalPage to tell whether another page remains.
 */
package com.nordarex.qipei.sell.bean;

import java.util.List;

/**
 * One page of the spot sale's quick search: its number, the page count and the goods.
 */
public class FastSearchGoodsListBean {
    private int pageNum;
    private int totalPage;
    /**
     * Null when never filled, so check it before iterating.
     */
    private List<FastSearchGoodsBean> dataList;

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<FastSearchGoodsBean> getDataList() {
        return dataList;
    }
}
