/*
 * Holds one page of the goods list answer plus its paging fields: the page number, a logical page
 * number, the id of the last item and whether another page follows.
 */
package com.nordarex.qipei.goods.bean;

import java.util.ArrayList;

/** Answer bean of a functionId gateway call (goods.contract.GoodsApi); it holds the fields its callers read. */
public class GoodsListBean {
    private int pageNum;
    private int logicPageNum;
    private int lastId;
    /**
     * Defaults to false, so an answer without this field reads as the last page.
     */
    private boolean hasNext;
    private ArrayList<GoodsBean> dataList;

    public int getPageNum() {
        return pageNum;
    }

    public int getLogicPageNum() {
        return logicPageNum;
    }

    public int getLastId() {
        return lastId;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public ArrayList<GoodsBean> getDataList() {
        return dataList;
    }
}
