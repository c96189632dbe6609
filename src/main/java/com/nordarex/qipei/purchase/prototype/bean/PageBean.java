/*
 * Read-only page holder; list stays null and total reads 0 when the answer omits them.
 */
package com.nordarex.qipei.purchase.prototype.bean;

import java.util.List;

/**
 * One page of a list answer: its items and the total count.
 */
public class PageBean<T> {

    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
