package com.nordarex.qipei.qumei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class StockSearchBean {
    private String preUrl;
    private List<ListBean> list;

    public String getPreUrl() {
        return preUrl;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
    }
}
