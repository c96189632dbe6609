/*
 * Subclasses map days to page positions (pageOf, dayOnPage) and build each page's grid
 * (createPage). This class owns the selected day, pushes it into every page it creates or holds,
 * and keeps the shown page in step with it. Page changes come from two sources. A user swipe fires
 * onPageSelected and selects a day on the new page. A call to select moves the page itself, with
 * the moving flag raised so that this path stays silent.
 */
package com.elrolin.calendar.widget.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * A pager of day grids, one page per month or week around today. It keeps the selected day on
 * every page, moves to the page of a day set from outside without telling anyone, and tells the
 * listener of a tapped day and of the day a swipe selects.
 */
public abstract class CalendarPager extends ViewPager implements DayGridView.OnDayClickListener {

    /** Told of a tapped day (byPaging false) or of the day selected by a swipe (byPaging true). */
    public interface OnDaySelectListener {
        void onDaySelected(CalendarPager pager, int year, int month, int day, boolean byPaging);
    }

    /**
     * 1200 pages with today's at CENTER (600): about 50 years either way for months and about 11
     * years either way for weeks.
     */
    protected static final int PAGES = 1200;
    protected static final int CENTER = PAGES / 2;

    /**
     * The moment the pager was built. In both subclasses CENTER stands for the page holding this
     * day.
     */
    protected final Calendar base = Calendar.getInstance();
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * True only while select moves the page, so the resulting onPageSelected is ignored.
     */
    private boolean moving;
    private OnDaySelectListener listener;

    public CalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedYear = base.get(Calendar.YEAR);
        selectedMonth = base.get(Calendar.MONTH);
        selectedDay = base.get(Calendar.DAY_OF_MONTH);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                DayGridView page = createPage(position);
                page.setTag(position);
                // Pages created later still show the current selection, since select only updates
                // existing children.
                page.setSelected(selectedYear, selectedMonth, selectedDay);
                page.setOnDayClickListener(CalendarPager.this);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Called before the page listener is added, so the jump to CENTER reports nothing.
        setCurrentItem(CENTER, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (moving) {
                    return;
                }
                // After a swipe the subclass picks the day on the new page from the previous
                // selection. select then finds that page already current and does not move.
                int[] day = dayOnPage(position, selectedYear, selectedMonth, selectedDay);
                select(day[0], day[1], day[2]);
                if (listener != null) {
                    listener.onDaySelected(CalendarPager.this, day[0], day[1], day[2], true);
                }
            }
        });
    }

    public void setOnDaySelectListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    /** The page, counted from CENTER (today's), that holds the day. */
    protected abstract int pageOf(int year, int month, int day);

    /**
     * Builds the grid for one position. The adapter sets its tag, selection and click listener
     * afterwards.
     */
    protected abstract DayGridView createPage(int position);

    /** The day a swipe to the page selects, given the day selected before. */
    protected abstract int[] dayOnPage(int position, int year, int month, int day);

    /**
     * Selects the day and shows its page; no listener is told.
     */
    public void select(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        // Only pages the pager currently holds are children; the others get the selection when
        // they are created.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DayGridView) {
                ((DayGridView) child).setSelected(year, month, day);
            }
        }
        int page = pageOf(year, month, day);
        // Skipped when already on the page. moving stays raised across setCurrentItem because,
        // with no smooth scroll, ViewPager reports onPageSelected during that call.
        if (page != getCurrentItem()) {
            moving = true;
            setCurrentItem(page, false);
            moving = false;
        }
    }

    @Override
    public void onDayClick(int year, int month, int day) {
        // A tap on a grey day from a neighbouring month selects it and moves the pager to that
        // month's page.
        select(year, month, day);
        if (listener != null) {
            listener.onDaySelected(this, year, month, day, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wraps the pages' height: each page is measured with an unspecified height and the
        // tallest wins. For example, six rows of 44dp give 264dp for a month page.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // An exact height from the parent is kept. With no children yet, height stays 0 and the
        // spec is passed on unchanged.
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
