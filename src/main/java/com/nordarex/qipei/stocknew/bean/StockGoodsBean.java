/*
 * Read-only goods model filled from JSON. It is handed whole to StockDetailActivity.start, which
 * copies its fields into intent extras.
 */
package com.nordarex.qipei.stocknew.bean;

/**
 * One goods row of the stock list: picture, name, stock on hand and available, price.
 */
public class StockGoodsBean {
    private String logo;
    private String skuName;
    private long totalQty;
    private long qtyAvailable;
    /**
     * Kept as a String. The detail screen parses it into a BigDecimal only when it is non-empty.
     */
    private String price;

    public String getLogo() {
        return logo;
    }

    public String getSkuName() {
        return skuName;
    }

    public long getTotalQty() {
        return totalQty;
    }

    public long getQtyAvailable() {
        return qtyAvailable;
    }

    public String getPrice() {
        return price;
    }
}
