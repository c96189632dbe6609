/*
 * Function id constants for the stock list and category requests. Each value is its constant's own
 * name.
 */
package com.nordarex.qipei.stocknew.api;

/**
 * The stock list's gateway function ids. The server's own ids are not in the tree, so each
 * constant carries its own name.
 */
public class StockApiPaths {
    public static final String STOCK_LIST = "STOCK_LIST";
    public static final String CATEGORY_LIST = "CATEGORY_LIST";
}
