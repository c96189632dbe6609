/*
 * One page of stores for the picker; pageNum and totalPage place it in the whole list, and
 * dataList is null when not filled.
 */
package com.nordarex.qipei.diqin.visittask.bean;

import com.nordarex.qipei.diqin.visit.entity.ShopBean;

import java.util.List;

/** Answer bean of the store picker's list (diqin.api.ApiService): one page of stores. */
public class TaskAssignPageShopBean {
    private int pageNum;
    private int totalPage;
    private List<ShopBean> dataList;

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ShopBean> getDataList() {
        return dataList;
    }
}
