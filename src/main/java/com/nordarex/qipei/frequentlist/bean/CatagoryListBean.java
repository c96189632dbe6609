/*
 * Holds the category answer's dataList of id and label pairs; it has no setters, so the fields are
 * filled from outside and read back null if never set.
 */
package com.nordarex.qipei.frequentlist.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read: the
 * second-level categories of the frequent goods, in a dataList as the goods list answer holds its goods.
 */
public class CatagoryListBean {

    private List<CatagoryItem> dataList;

    public List<CatagoryItem> getDataList() {
        return dataList;
    }

    /**
     * One category: its id and the label shown for it.
     */
    public static class CatagoryItem {
        private String id;
        private String label;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
