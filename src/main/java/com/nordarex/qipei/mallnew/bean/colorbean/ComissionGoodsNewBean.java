package com.nordarex.qipei.mallnew.bean.colorbean;

/**
 * Answer bean of MallApi.fetchCommissionGoods (one page of commission goods); it holds the fields its callers read.
 */
public class ComissionGoodsNewBean {

    public static class DataListBean {
    }
}
