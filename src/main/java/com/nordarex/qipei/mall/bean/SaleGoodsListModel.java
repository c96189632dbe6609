package com.nordarex.qipei.mall.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class SaleGoodsListModel {
}
