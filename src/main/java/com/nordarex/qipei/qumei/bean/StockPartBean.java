/*
 * Answer of the partition query: a list of partitions, each with an int id and a name, from which
 * QmStockActivity builds one selectable tab apiece.
 */
package com.nordarex.qipei.qumei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class StockPartBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * 一个仓库分区: 分区id(queryParSku的parId)和名称
     */
    public static class ResultBean {
        private int parId;
        private String parName;

        public int getParId() {
            return parId;
        }

        public String getParName() {
            return parName;
        }
    }
}
