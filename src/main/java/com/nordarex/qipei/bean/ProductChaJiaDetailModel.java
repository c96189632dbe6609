/*
 * A prefix address and a DetailMsgBean for one product: an ItemBean with sku id, category and
 * brand, a WjExterndPropBean with name, prices, profit, limit and stock status, an image list and
 * a widsUrl. Fields have getters only and keep Java defaults until filled, so item, wjExterndProp
 * and imageList each need a null check. Prices and profit are strings, so any arithmetic needs
 * parsing first.
 */
package com.nordarex.qipei.bean;

import com.jd.rx_net_login_lib.net.BaseData;
import java.util.List;

/** Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read. */
public class ProductChaJiaDetailModel extends BaseData {
    private String prdouctPrifixUrl;
    private DetailMsgBean detailMsg;

    public String getPrdouctPrifixUrl() {
        return prdouctPrifixUrl;
    }

    public DetailMsgBean getDetailMsg() {
        return detailMsg;
    }

    public static class DetailMsgBean {
        private ItemBean item;
        private WjExterndPropBean wjExterndProp;
        private List<String> imageList;
        private String widsUrl;

        public ItemBean getItem() {
            return item;
        }

        public WjExterndPropBean getWjExterndProp() {
            return wjExterndProp;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getWidsUrl() {
            return widsUrl;
        }

        public static class ItemBean {
            /**
             * A long, so sku ids beyond the int range keep their value.
             */
            private long skuid;
            private String thirdCategoryName;
            private String brandName;

            public long getSkuid() {
                return skuid;
            }

            public String getThirdCategoryName() {
                return thirdCategoryName;
            }

            public String getBrandName() {
                return brandName;
            }
        }

        public static class WjExterndPropBean {
            private String skuName;
            /**
             * finalPrice and jdPrc are separate strings; nothing here computes one from the other
             * or from forecastProfit.
             */
            private String finalPrice;
            private String jdPrc;
            private String forecastProfit;
            /**
             * finalLimit and stockStatus are ints that read 0 when absent, which a caller cannot
             * tell apart from a real 0.
             */
            private int finalLimit;
            private int stockStatus;

            public String getSkuName() {
                return skuName;
            }

            public String getFinalPrice() {
                return finalPrice;
            }

            public String getJdPrc() {
                return jdPrc;
            }

            public String getForecastProfit() {
                return forecastProfit;
            }

            public int getFinalLimit() {
                return finalLimit;
            }

            public int getStockStatus() {
                return stockStatus;
            }
        }
    }
}
