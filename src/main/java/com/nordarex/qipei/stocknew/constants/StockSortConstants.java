package com.nordarex.qipei.stocknew.constants;

/**
 * 库存列表排序
 */
public class StockSortConstants {
    /**
     * 默认排序: 不带排序字段, 列表按服务端默认顺序
     */
    public static final String DEFAULT_SORT_FIELD = null;
}
