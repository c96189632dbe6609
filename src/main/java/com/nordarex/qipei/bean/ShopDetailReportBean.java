/*
 * Splits the answer into a success flag, the shop's detail (name and shopName) and a report of
 * rows. A caller reads getShopReport().getRows() and allows for each step being null.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ShopDetailReportBean {
    private boolean success;
    private ShopDetail shopDetail;
    private ShopReport shopReport;

    public boolean isSuccess() {
        return success;
    }

    public ShopDetail getShopDetail() {
        return shopDetail;
    }

    public ShopReport getShopReport() {
        return shopReport;
    }

    public static class ShopDetail {
        private String name;
        private String shopName;

        public String getName() {
            return name;
        }

        public String getShopName() {
            return shopName;
        }
    }

    public static class ShopReport {
        private List<ShopDetailRow> rows;

        public List<ShopDetailRow> getRows() {
            return rows;
        }
    }

    /**
     * A sibling of ShopReport, not nested in it; its score stays a String as received, so numeric
     * work needs parsing first.
     */
    public static class ShopDetailRow {
        private String name;
        private String score;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }
    }
}
