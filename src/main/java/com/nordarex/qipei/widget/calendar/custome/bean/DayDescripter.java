/*
 * Holds the display state of one day cell; it is built through the full constructor or the empty
 * one and then chained through setVirtual and setSelectable, while select and virtualCount can
 * change later through their void setters.
 */
package com.nordarex.qipei.widget.calendar.custome.bean;

/**
 * One cell of the day picker: a day of a month, or a virtual cell that pads the first week.
 */
public class DayDescripter {

    private boolean select;
    private boolean selectable;
    private boolean virtual;
    private boolean current;
    private int day;
    private int month;
    private int year;
    private String label;
    private int realPosition;
    private int virtualCount;

    /**
     * Leaves every flag false, every number 0 and label null until the setters run.
     */
    public DayDescripter() {
    }

    /**
     * The argument order differs from the field order: day, month and year come before current and
     * label, so swapped ints or booleans still compile.
     */
    public DayDescripter(boolean select, boolean selectable, int day, int month, int year, boolean current, String label,
                         int realPosition) {
        this.select = select;
        this.selectable = selectable;
        this.day = day;
        this.month = month;
        this.year = year;
        this.current = current;
        this.label = label;
        this.realPosition = realPosition;
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public DayDescripter setVirtual(boolean virtual) {
        this.virtual = virtual;
        return this;
    }

    public DayDescripter setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setVirtualCount(int virtualCount) {
        this.virtualCount = virtualCount;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isCurrent() {
        return current;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getLabel() {
        return label;
    }

    public int getRealPosition() {
        return realPosition;
    }

    public int getVirtualCount() {
        return virtualCount;
    }
}
