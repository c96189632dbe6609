/*
 * A name fixed at construction plus a selected flag that callers flip with setSelected; nothing
 * here clears the flag on the other options when one is chosen.
 */
package com.nordarex.qipei.diqin.visit.entity;

/** One option of a filter list: its text and whether it is the chosen one. */
public class ItemBean {
    private String name;
    private boolean selected;

    public ItemBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
