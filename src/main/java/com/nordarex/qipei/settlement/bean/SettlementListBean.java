/*
 * A plain holder of one page of settlement statements and the total page count. When the fields
 * are absent, the list is null and the count is 0.
 */
package com.nordarex.qipei.settlement.bean;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read: one page of settlement statements
 * and the number of pages.
 */
public class SettlementListBean {
    private int totalPage;
    private List<SettlementInfoBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<SettlementInfoBean> getDataList() {
        return dataList;
    }
}
