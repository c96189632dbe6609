/*
 * Fills the statistic tab host with two pages, staff performance and staff orders, and sets the
 * bar title.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;

import com.nordarex.qipei.statistic.fragment.StaffOrderFragment;
import com.nordarex.qipei.statistic.fragment.StaffPerformanceFragment;

/**
 * 店员业绩：员工绩效排行和员工订单两个页签
 */
public class StaffPerformanceActivity extends StatisticTabsActivity {

    public static void start(Activity context) {
        context.startActivity(new Intent(context, StaffPerformanceActivity.class));
    }

    @Override
    protected void addPages() {
        setNavigationTitle("店员业绩");
        titles.add("员工绩效");
        // Two indicator keys go in one comma-separated string, so the performance page asks for
        // both the KPI figures and the ranking.
        fragments.add(StaffPerformanceFragment.newInstance("employer_performance_kpi,employer_performance_rank"));
        titles.add("员工订单");
        // 与绩效页同一个kpi(绩效页请求时kpiId为"2")
        fragments.add(StaffOrderFragment.newInstance("2"));
    }
}
