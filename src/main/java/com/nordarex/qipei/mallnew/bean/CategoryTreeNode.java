/*
 * Holds one category from the retail gateway's tree: a numeric id and a display name.
 */
package com.nordarex.qipei.mallnew.bean;

/** One category of the retail gateway's category tree: its id and name. */
public class CategoryTreeNode {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
