package com.nordarex.qipei.mallnew.bean;

import java.io.Serializable;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CommissionGoodsModel {

    /** One commission goods item: its sku, name, image and price. */
    public static class PageListBean implements Serializable {
        private String skuid;
        private String name;
        private String imagePath;
        private double price;

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
