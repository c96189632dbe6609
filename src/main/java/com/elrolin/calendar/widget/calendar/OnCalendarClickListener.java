/*
 * onClickDate follows a tap, and onPageChange follows a swipe; both carry the newly selected day.
 */
package com.elrolin.calendar.widget.calendar;

/**
 * Told when a day is tapped and when paging the calendar selects another day. Months are 0-based.
 */
public interface OnCalendarClickListener {

    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
