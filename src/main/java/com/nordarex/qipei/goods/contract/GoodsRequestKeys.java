/*
 * Function id strings, sent as GoodsApi's functionId query, that select the goods list, category,
 * brand and tag operations.
 */
package com.nordarex.qipei.goods.contract;

public class GoodsRequestKeys {
    /**
     * 查询商品列表
     */
    public static String listSkuSingle = "list_sku_single";
    /**
     * 查询分类列表
     */
    public static String listCategory = "list_category";
    /**
     * 查询品牌列表
     */
    public static String listBrand = "list_brand";
    /*
     * 查询标签列表
     */
    public static String tagsList = "tags_list";
}
