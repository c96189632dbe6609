/*
 * A mutable choice bean set through its setters. StatusLocAdapter shows its name and uses selected
 * for the row's colour and selected state. The fields default to 0, null and false.
 */
package com.nordarex.qipei.settlement.bean;

/**
 * One choice of the settlement list's pickers (a status or a month): its place in the list, its name and whether
 * it is the chosen one.
 */
public class StatusLocBean {
    private int index;
    private String name;
    private boolean selected;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
