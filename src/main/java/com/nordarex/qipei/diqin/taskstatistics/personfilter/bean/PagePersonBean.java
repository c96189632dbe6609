/*
 * One page of a paged person list, read-only: the getters return what parsing filled in, and
 * dataList stays null if the answer lacks it.
 */
package com.nordarex.qipei.diqin.taskstatistics.personfilter.bean;

import java.util.List;

/** Answer bean of the person page calls (diqin.api.ApiService): one page of salespeople. */
public class PagePersonBean {
    private int pageNum;
    private int totalPage;
    private List<PersonBean> dataList;

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<PersonBean> getDataList() {
        return dataList;
    }
}
