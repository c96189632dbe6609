/*
 * The response shape for daily_transfer: DataBean extends BaseData_New and carries the list of sku
 * entries. Each entry is read field by field when a share goods item is built from it.
 */
package com.nordarex.qipei.emergency.share.bean;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;

import java.math.BigDecimal;
import java.util.List;

/** The short links of shared products (functionId daily_transfer): the data part of the answer. */
public class ShareShortUrlBeanCopy {

    public static class DataBean extends BaseData_New {
        /**
         * May be null or empty; EmergencyShareHelper checks for both before reading it.
         */
        private List<SkuListBean> skuList;

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        /** One shared product: its name, price, coupon price and short link. */
        public static class SkuListBean {
            private String skuName;
            /**
             * The price is kept as text, unlike couponPrice; ShareGoodsRNBean parses it with
             * Double.parseDouble and maps null to 0.
             */
            private String jdPrice;
            private BigDecimal couponPrice;
            /**
             * The ShareGoodsRNBean constructor does not copy shortUrl.
             */
            private String shortUrl;
            private String imgUrl;

            public String getSkuName() {
                return skuName;
            }

            public String getJdPrice() {
                return jdPrice;
            }

            public BigDecimal getCouponPrice() {
                return couponPrice;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getShortUrl() {
                return shortUrl;
            }
        }
    }
}
