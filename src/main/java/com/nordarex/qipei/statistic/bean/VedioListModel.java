/*
 * showSearch is kept as text, not a boolean. The shop rows sit inside a ShopListBean object, so
 * reaching them takes a null check on shop_list and then on its list. Each row holds a shop id,
 * name and snapshot.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class VedioListModel {
    private String showSearch;
    private ShopListBean shop_list;

    public String getShowSearch() {
        return showSearch;
    }

    public ShopListBean getShop_list() {
        return shop_list;
    }

    public static class ShopListBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String shopId;
            private String shopName;
            private String snapshot;

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public String getSnapshot() {
                return snapshot;
            }
        }
    }
}
