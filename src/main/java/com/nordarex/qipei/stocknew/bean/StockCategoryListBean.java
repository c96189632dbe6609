/*
 * Wrapper around one level's category list. data is null when the reply omits it.
 */
package com.nordarex.qipei.stocknew.bean;

import java.util.List;

/**
 * The stock filter's categories of one level.
 */
public class StockCategoryListBean {
    private List<StockCategoryBean> data;

    public List<StockCategoryBean> getData() {
        return data;
    }
}
