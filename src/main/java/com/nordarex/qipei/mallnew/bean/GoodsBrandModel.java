/*
 * Holds the brands a goods filter offers, as the retail gateway answers them. Each brand has a
 * string id and a display name. brandList stays null when the answer has none.
 */
package com.nordarex.qipei.mallnew.bean;

import java.util.List;

/**
 * The brands a goods filter offers, as the retail gateway answers them.
 */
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
