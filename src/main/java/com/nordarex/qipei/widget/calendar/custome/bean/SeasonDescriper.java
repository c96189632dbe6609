/*
 * A quarter cell with the same fields and constructor order as MonthDescriper: label, select,
 * current, quarter number, year, selectable.
 */
package com.nordarex.qipei.widget.calendar.custome.bean;

/**
 * One cell of the picker: a quarter of a year (mont is its number, 1 to 4).
 */
public class SeasonDescriper {

    private String label;
    private boolean select;
    private boolean current;
    private int mont;
    private int year;
    private boolean selectable;

    public SeasonDescriper(String label, boolean select, boolean current, int mont, int year, boolean selectable) {
        this.label = label;
        this.select = select;
        this.current = current;
        this.mont = mont;
        this.year = year;
        this.selectable = selectable;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only setter, so selection is the one thing that can change after construction; a cell
     * can be reselected without building a new one.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCurrent() {
        return current;
    }

    public int getMont() {
        return mont;
    }

    public int getYear() {
        return year;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
