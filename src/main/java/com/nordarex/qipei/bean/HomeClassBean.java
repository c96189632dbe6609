/*
 * An immutable pair set once in the constructor: a display label and an int value. No setter
 * exists, so neither changes after construction.
 */
package com.nordarex.qipei.bean;

/**
 * A top-level category the old category tab shows, by its name and category value.
 */
public class HomeClassBean {
    private String label;
    private int value;

    public HomeClassBean(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
