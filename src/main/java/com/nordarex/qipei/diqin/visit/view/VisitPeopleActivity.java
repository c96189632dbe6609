/*
 * Lets the user pick a date on a calendar and switches the screen between a ranking mode and a
 * plan mode based on that date. Dates are held as "yyyy-MM-dd" strings. updateTitle turns the date
 * into a day interval with DateUtils2, sets the title and calls switchMode. switchMode shows
 * PeopleFragment in rl_container for positive intervals and hides it otherwise. Tapping a calendar
 * date rewrites the date and reruns updateTitle, and a result for request code 1001 replaces the
 * selection passed to the fragment.
 */
package com.nordarex.qipei.diqin.visit.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.base.DQBaseActivity;
import com.obsarix.bdcodehelper.util.DateUtils2;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.nordarex.qipei.diqin.visit.entity.SelectBean;
import com.elrolin.calendar.widget.calendar.OnCalendarClickListener;
import com.elrolin.calendar.widget.calendar.month.MonthCalendarView;
import com.elrolin.calendar.widget.calendar.schedule.ScheduleLayout;
import com.elrolin.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.elrolin.calendar.widget.calendar.week.WeekCalendarView;

import java.util.Date;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class VisitPeopleActivity extends DQBaseActivity implements View.OnClickListener {
    ImageView titleLeftIcon;
    TextView titleLeftText;
    TextView titleText;
    ImageView titleRightIcon;
    TextView titleRightText;
    ImageView addButton;
    ImageView selectButton;
    RelativeLayout titleBar;

    /**
     * 月份标题
     */
    TextView monthTitle;
    /**
     * 月日历控件
     */
    MonthCalendarView monthCalendar;

    RelativeLayout monthCalendarLayout;

    WeekCalendarView weekCalendar;

    ScheduleRecyclerView scheduleList;

    RelativeLayout noTaskLayout;

    RelativeLayout containerLayout;

    RelativeLayout scheduleListLayout;

    ScheduleLayout scheduleLayout;
    protected String date;
    protected SelectBean selectBean;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private PeopleFragment peopleFragment;
    private int cityId;
    /**
     * Request code matched in onActivityResult for a result carrying the selection under "shops".
     */
    private final int selectRequestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId();
        // Fields such as scheduleLayout and titleText are used below, so initView must have bound
        // them by this point.
        cityId = getIntent().getIntExtra("cityId", 0);
        date = getIntent().getStringExtra("date");
        if (TextUtils.isEmpty(date)) {
            // With no date in the intent, today's date in the same "yyyy-MM-dd" form is used and
            // the calendar is left at its own initial day.
            date = DateUtils2.formatDate(new Date(), "yyyy-MM-dd");
        } else {
            // A passed date must have three numeric parts separated by "-", or parseInt or the
            // array access throws. The month is reduced by one because the calendar counts months
            // from zero, so a month part of 03 becomes 2.
            String[] dates = date.split("-");
            scheduleLayout.initData(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]));
        }
        updateTitle();
        setupCalendar();
        setupClickListeners();
    }

    @Override
    public void initView() {
        titleLeftIcon = findViewById(R.id.titlebar_iv_left);
        titleLeftText = findViewById(R.id.titlebar_tv_left);
        titleText = findViewById(R.id.titlebar_tv);
        titleRightIcon = findViewById(R.id.titlebar_iv_right);
        titleRightText = findViewById(R.id.titlebar_tv_right);
        addButton = findViewById(R.id.iv_title_add);
        selectButton = findViewById(R.id.iv_title_select);
        titleBar = findViewById(R.id.rl_titlebar);
        monthTitle = findViewById(R.id.tv_title);
        monthCalendar = findViewById(R.id.mcvCalendar);
        monthCalendarLayout = findViewById(R.id.rlMonthCalendar);
        weekCalendar = findViewById(R.id.wcvCalendar);
        scheduleList = findViewById(R.id.rvScheduleList);
        noTaskLayout = findViewById(R.id.rlNoTask);
        containerLayout = findViewById(R.id.rl_container);
        scheduleListLayout = findViewById(R.id.rlScheduleList);
        scheduleLayout = findViewById(R.id.slSchedule);

        titleText.setText("客户拜访");
        titleLeftIcon.setVisibility(View.VISIBLE);
        fragmentManager = getSupportFragmentManager();
        // Null when the container holds no fragment yet; showPeopleFragment then creates one.
        peopleFragment = (PeopleFragment) fragmentManager.findFragmentById(R.id.rl_container);
        selectBean = new SelectBean();
        // Default selection with state 0, replaced when a selection result arrives.
        selectBean.setState(0);
    }

    @Override
    protected void initData() {

    }

    private String formatTwoDigits(int value) {
        // Pads single digits only: 7 gives "07", and 12 stays "12".
        return value < 10 ? "0" + value : "" + value;
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat clicks before any action is taken.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.titlebar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both modes call updateAddButton(1), so the add button stays hidden and the select button
     * visible in either mode.
     */
    private void switchMode(int position) {

        switch (position) {
            case 0:
                updateAddButton(1);
                showPeopleFragment();
                break;
            case 1:
                updateAddButton(1);
                hideFragments();
                break;
            default:
                break;
        }
    }

    private void hidePeopleFragment(FragmentTransaction transaction) {
        // Only a fragment that is currently visible is hidden, so the transaction carries no
        // redundant hide.
        if (peopleFragment != null && !peopleFragment.isHidden()) {
            transaction.hide(peopleFragment);
        }
    }

    private void showPeopleFragment() {
        transaction = fragmentManager.beginTransaction();
        hidePeopleFragment(transaction);
        // The query is set before the fragment is added or shown, so it carries the current date
        // and selection.
        if (peopleFragment == null) {
            peopleFragment = new PeopleFragment();
            peopleFragment.setQuery(cityId, date, selectBean);
        } else {
            peopleFragment.setQuery(cityId, date, selectBean);
            // A fragment that exists but is not attached returns here, and the transaction begun
            // above is never committed.
            if (peopleFragment.getActivity() == null) {
                return;
            }
        }

        // The first show adds the fragment to the container; later shows only unhide it.
        if (!peopleFragment.isAdded()) {
            transaction.add(R.id.rl_container, peopleFragment);
        } else {
            transaction.show(peopleFragment);
        }
        transaction.commit();
    }

    private void hideFragments() {
        // Any exception from starting or committing the hide is logged as a warning instead of
        // crashing the screen.
        try {
            transaction = fragmentManager.beginTransaction();
            hidePeopleFragment(transaction);
            transaction.commit();
        } catch (Exception e) {
            LogUtils2.logWarn("VisitPeopleActivity_setRnadking", e.getMessage());
        }
    }

    private void setupClickListeners() {
        titleLeftIcon.setOnClickListener(this);
        selectButton.setOnClickListener(this);
    }

    private void updateAddButton(int postion) {
        // Value 1 shows only the select button; any other value also shows the add button.
        switch (postion) {
            case 1:
                selectButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                break;
            default:
                selectButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.visit_rank_people;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled selection keeps the previous
        // selectBean.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case selectRequestCode:
                if (data != null) {
                    // selectBean is replaced even when the result is null or lacks a person
                    // module, but the title is refreshed only when a person module is present.
                    selectBean = (SelectBean) data.getSerializableExtra("shops");
                    if (selectBean != null && selectBean.getPersonModule() != null) {
                        Log.e(TAG, "删选信息: " + GsonUtils.toJson(selectBean));
                        updateTitle();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateTitle() {
        // The local date shadows the field: it is the field's string parsed to a long by
        // DateUtils2.
        long date = DateUtils2.parseDate(this.date);
        int day = DateUtils2.getDayInterval(date);
        // Zero and negative intervals both lead to the ranking title and a hidden fragment; only a
        // positive interval shows the plan title and the fragment.
        if (day < 0) {
            titleText.setText("拜访排行榜");
            switchMode(1);
        } else if (day == 0) {
            titleText.setText("拜访排行榜");
            switchMode(1);
        } else {
            titleText.setText("拜访计划");
            switchMode(0);
        }
    }

    private void setupCalendar() {
        monthTitle.setText(DateUtils2.formatDate(new Date(), "yyyy年MM月"));
        scheduleLayout.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                // The calendar's month is zero-based, so month 2 and day 7 produce "-03-07" after
                // the year.
                VisitPeopleActivity.this.date = year + "-" + formatTwoDigits(month + 1) + "-" + formatTwoDigits(day);
                monthTitle.setText(formatTwoDigits(year) + "年" + formatTwoDigits(month + 1) + "月");
                updateTitle();
            }

            @Override
            public void onPageChange(int year, int month, int day) {

            }
        });
    }

    @Override
    protected void onStart() {
        // Runs after onCreate on every start and reapplies the mode that updateTitle chooses
        // from the date.
        super.onStart();
        // On first launch, updateTitle therefore runs twice: once at the end of onCreate and again
        // here.
        updateTitle();
    }
}
