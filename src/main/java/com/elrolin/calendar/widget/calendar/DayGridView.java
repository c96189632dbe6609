/*
 * A cell at (row, column) shows the first day plus row*7+column days, so dayAt serves drawing and
 * touch alike. Columns start on Sunday only because callers pass a Sunday as the first day.
 * Selection is pushed in through setSelected, which redraws. Taps are turned back into a date with
 * the same mapping and handed to the listener. The first day and row count never change after
 * construction.
 */
package com.elrolin.calendar.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Draws rows of seven days (Sunday first) starting at a given day, with the selected day circled
 * and today in red; a tap on a day tells the listener. Month and week pages are made of it.
 */
public class DayGridView extends View {

    public interface OnDayClickListener {
        void onDayClick(int year, int month, int day);
    }

    /**
     * Date only: clear removes the current time, so the cloned days carry no hour.
     */
    private final Calendar first = Calendar.getInstance();
    private final int rows;
    private final int month;
    /**
     * -1 matches no real year, month or day, so nothing is circled until setSelected is called.
     */
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;
    private OnDayClickListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param month the month whose days are drawn dark; -1 draws every day dark (a week)
     */
    public DayGridView(Context context, int year, int monthOfYear, int dayOfMonth, int rows, int month) {
        super(context);
        first.clear();
        // monthOfYear is 0-based, as in Calendar.
        first.set(year, monthOfYear, dayOfMonth);
        this.rows = rows;
        this.month = month;
        float density = context.getResources().getDisplayMetrics().density;
        // 14dp text, scaled by density only.
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(0xFFE4393C);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    public void setSelected(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        invalidate();
    }

    /**
     * The day drawn at a cell, as a calendar.
     */
    public Calendar dayAt(int row, int column) {
        Calendar day = (Calendar) first.clone();
        // Adding by calendar field moves whole days and rolls over month and year ends: the 30th
        // of a 31-day month plus 3 gives the 2nd of the next month.
        day.add(Calendar.DAY_OF_MONTH, row * 7 + column);
        return day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each row is 44dp. At density 2 a six-row month asks for 528px, passed through
        // resolveSize so that a fixed or capped parent height wins.
        int rowHeight = (int) (44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(rowHeight * rows, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows;
        // Read once per draw, so the today highlight follows the clock on the first redraw after
        // midnight.
        Calendar today = Calendar.getInstance();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 7; column++) {
                Calendar day = dayAt(row, column);
                float x = cellWidth * column + cellWidth / 2;
                float y = cellHeight * row + cellHeight / 2;
                int y0 = day.get(Calendar.YEAR);
                int m0 = day.get(Calendar.MONTH);
                int d0 = day.get(Calendar.DAY_OF_MONTH);
                // The order matters: the selected circle overrides today's red, which overrides
                // the in-month or out-of-month shade.
                boolean selected = y0 == selectedYear && m0 == selectedMonth && d0 == selectedDay;
                if (selected) {
                    canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) * 0.4f, circlePaint);
                    textPaint.setColor(0xFFFFFFFF);
                } else if (y0 == today.get(Calendar.YEAR) && m0 == today.get(Calendar.MONTH)
                        && d0 == today.get(Calendar.DAY_OF_MONTH)) {
                    textPaint.setColor(0xFFE4393C);
                } else {
                    // month -1 (a week page) draws every day dark; otherwise days from
                    // neighbouring months are grey.
                    textPaint.setColor(month == -1 || m0 == month ? 0xFF333333 : 0xFFBBBBBB);
                }
                // ascent is negative, so subtracting half of ascent+descent centres the glyphs on
                // y. An ascent of -26 and a descent of 7 put the baseline at y+9.5.
                canvas.drawText(String.valueOf(d0), x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any finger lift counts as a tap. A zero size is skipped to avoid dividing by zero.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // Clamped because a lift exactly on the right or bottom edge would index one past the
            // grid: width 700 and x 700 give column 7, which is clamped to 6.
            int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int row = Math.min(rows - 1, (int) (event.getY() / (getHeight() / (float) rows)));
            Calendar day = dayAt(row, column);
            if (listener != null) {
                listener.onDayClick(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            }
        }
        // Returning true for every event, including ACTION_DOWN, is what lets the view receive the
        // later ACTION_UP.
        return true;
    }
}
