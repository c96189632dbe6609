/*
 * A week cell that, besides its week number and year, keeps its index in the list it was built
 * into; only select changes after construction.
 */
package com.nordarex.qipei.widget.calendar.custome.bean;

/**
 * One cell of the week picker: a week of a year and its zero-based position in the year's list.
 */
public class WeekDescriptor {

    private String label;
    private boolean select;
    private boolean current;
    private int week;
    private int year;
    private boolean selectable;
    /**
     * position is independent of week: the first cell of a list has position 0 whatever its week
     * number.
     */
    private int position;

    /**
     * Same order as MonthDescriper, with position added at the end.
     */
    public WeekDescriptor(String label, boolean select, boolean current, int week, int year, boolean selectable,
                          int position) {
        this.label = label;
        this.select = select;
        this.current = current;
        this.week = week;
        this.year = year;
        this.selectable = selectable;
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCurrent() {
        return current;
    }

    public int getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public int getPosition() {
        return position;
    }
}
