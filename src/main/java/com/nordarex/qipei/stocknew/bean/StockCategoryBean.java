/*
 * Read-only category model filled from JSON. Its id is a long, while StockFilterBean holds
 * category ids as Strings.
 */
package com.nordarex.qipei.stocknew.bean;

/**
 * One goods category of the stock filter: its id and name.
 */
public class StockCategoryBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
