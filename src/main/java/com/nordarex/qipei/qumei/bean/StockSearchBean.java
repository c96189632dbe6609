/*
 * Answer of the product search: one image prefix for the whole answer and a list of products, each
 * with a sku id, a name and an image path. StockSearchActivity joins the prefix and the path for
 * each image and treats a null list as no results.
 */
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

    /**
     * 一个实物库商品: sku、名称、图片路径(拼在preUrl之后)
     */
    public static class ListBean {
        private String skuId;
        private String skuName;
        private String imgUrl;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
