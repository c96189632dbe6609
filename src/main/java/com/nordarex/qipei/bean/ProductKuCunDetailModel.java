/*
 * A preUrl string and one DetailBean for a product: sku id, name, category, brand, price as a
 * string, stock as an int, an image list and a widsUrl. All fields are getter-only and keep Java
 * defaults until filled, so detail and imageList need null checks.
 */
package com.nordarex.qipei.bean;

import com.jd.rx_net_login_lib.net.BaseData;
import java.util.List;

/** Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read. */
public class ProductKuCunDetailModel extends BaseData {
    private String preUrl;
    private DetailBean detail;

    public String getPreUrl() {
        return preUrl;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private long skuId;
        private String skuName;
        private String thirdCategoryName;
        private String brandName;
        private String price;
        /**
         * An int defaulting to 0, so a missing stock reads the same as none in stock.
         */
        private int stock;
        private List<String> imageList;
        private String widsUrl;

        public long getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getThirdCategoryName() {
            return thirdCategoryName;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getWidsUrl() {
            return widsUrl;
        }
    }
}
