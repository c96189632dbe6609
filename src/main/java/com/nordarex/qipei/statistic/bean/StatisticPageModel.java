package com.nordarex.qipei.statistic.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class StatisticPageModel {
    public static class IndexListBean {
    }
}
