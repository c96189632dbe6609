package com.nordarex.qipei.mallnew.bean;

import java.util.List;

/** Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read. */
public class GoodsBrandModel {
    private List<BrandListBean> brandList;

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public static class BrandListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
