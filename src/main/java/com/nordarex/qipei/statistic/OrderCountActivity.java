/*
 * Hosts one or more OrderCountFragment pages in a ViewPager, configured by intent extras that the
 * four static start methods write under shared keys. initView reads the extras, turns a
 * DateDescripter, when present, into a formatted date and a date-type code, and then sets up the
 * title, the fragments and the time bar, in that order. The type extra picks the layout: 1, 2 and
 * 6 show a single fragment without tabs, 3 and 4 show tabbed sales pages, and any other value adds
 * no page. The time bar is shown only for types 1 and 6 and forwards each selected code to the
 * fragment held in currentFragment.
 */
package com.nordarex.qipei.statistic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.statistic.fragment.BaseStatisticFragment;
import com.nordarex.qipei.statistic.fragment.OrderCountFragment;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;
import com.nordarex.qipei.widget.SelectTimeBar;
import com.nordarex.qipei.widget.calendar.custome.ViewPagerFixed;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class OrderCountActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPagerFixed viewPager;
    private List<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;
    private BaseStatisticFragment currentFragment;
    /**
     * All of these are read from intent extras in initView. dateType is later overwritten by a
     * descriptor, if one is present, and by each time bar selection.
     */
    private String secondCategoryId, drillId, title, wjSoType, kpiId, dateType, date;
    /**
     * Defaults to -1 when the extra is missing, a value that matches no case in initFragments.
     */
    private int type;
    private DateDescripter dateDescripter;

    /**
     * Passes dateType directly and no DateDescripter, so initView keeps this dateType as given.
     */
    public static void startWithDateType(Context context, String title, int type, String wjSoType, String kpiId, String dateType) {
        Intent intent = new Intent(context, OrderCountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("titleString", title);
        intent.putExtra("wjSoType", wjSoType);
        intent.putExtra("kpiId", kpiId);
        intent.putExtra("dateType", dateType);
        context.startActivity(intent);
    }

    /**
     * Passes a DateDescripter instead of a dateType; initView derives the date and dateType from
     * it.
     */
    public static void startWithDateDescripter(Context context, String title, int type, String wjSoType, String kpiId, DateDescripter dateDescripter) {
        Intent intent = new Intent(context, OrderCountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("titleString", title);
        intent.putExtra("wjSoType", wjSoType);
        intent.putExtra("kpiId", kpiId);
        intent.putExtra("dateDescripter", dateDescripter);
        context.startActivity(intent);
    }

    /**
     * Drill launch with a second category and a descriptor, the extras used by the tabbed types 3
     * and 4.
     */
    public static void startWithDrillDescripter(Context context, String title, int type, String wjSoType, String kpiId, String drillId, String secondCategoryId, DateDescripter dateDescripter) {
        Intent intent = new Intent(context, OrderCountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("titleString", title);
        intent.putExtra("wjSoType", wjSoType);
        intent.putExtra("kpiId", kpiId);
        intent.putExtra("drillId", drillId);
        intent.putExtra("secondCategoryId", secondCategoryId);
        intent.putExtra("dateDescripter", dateDescripter);
        context.startActivity(intent);
    }

    /**
     * Drill launch with a plain dateType, which type 6 hands to newInstanceWithDrill.
     */
    public static void startWithDrillDateType(Context context, String title, int type, String wjSoType, String kpiId, String drillId, String dateType) {
        Intent intent = new Intent(context, OrderCountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("titleString", title);
        intent.putExtra("wjSoType", wjSoType);
        intent.putExtra("kpiId", kpiId);
        intent.putExtra("drillId", drillId);
        intent.putExtra("dateType", dateType);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_count;
    }

    @Override
    protected boolean shouldAddWaterMark() {
        return true;
    }

    @Override
    protected void initView() {
        wjSoType = getIntent().getStringExtra("wjSoType");
        kpiId = getIntent().getStringExtra("kpiId");
        type = getIntent().getIntExtra("type", -1);
        drillId = getIntent().getStringExtra("drillId");
        secondCategoryId = getIntent().getStringExtra("secondCategoryId");
        title = getIntent().getStringExtra("titleString");
        dateDescripter = (DateDescripter) getIntent().getSerializableExtra("dateDescripter");
        dateType = getIntent().getStringExtra("dateType");
        // 如有时间描述器直接生成时间
        if (StatisticFormatUtils.isNotEmpty(dateDescripter)) {
            date = CalendarUtils.formatDescripter(dateDescripter);
            dateType = CalendarUtils.getTodayDateTypeCode(dateDescripter);
        }
        // initFragments has to run before initTimeBar. The time bar's listener calls
        // currentFragment, which initFragments assigns for the types that show the bar.
        initTitle();
        initFragments();
        initTimeBar();
    }

    /**
     * The adapter is attached to the still-empty list and notified once the switch has filled it.
     * For types 3 and 4, currentFragment is only assigned in the tab listener, which is enough
     * because initTimeBar hides the bar for those types.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        // init container
        viewPager = findViewById(R.id.order_count_vp_container);
        // tabStrip
        tabStrip = findViewById(R.id.order_count_tab);
        // adapter
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // fill data
        OrderCountFragment fragment;
        switch (type) {
            case 1: {
                tabStrip.setVisibility(View.GONE);
                fragment = OrderCountFragment.newInstanceWithDateType(type, title, wjSoType, kpiId, dateType);
                fragments.add(fragment);
                currentFragment = (BaseStatisticFragment) fragments.get(0);
                break;
            }
            case 2: {
                tabStrip.setVisibility(View.GONE);
                fragment = OrderCountFragment.newInstanceWithDateDescripter(type, title, wjSoType, kpiId, dateDescripter);
                fragments.add(fragment);
                currentFragment = (BaseStatisticFragment) fragments.get(0);
                break;
            }
            case 3:
            case 4: {
                initTabs();
                break;
            }
            case 6: {
                tabStrip.setVisibility(View.GONE);
                fragment = OrderCountFragment.newInstanceWithDrill(type, title, wjSoType, kpiId, drillId, dateType);
                fragments.add(fragment);
                currentFragment = (BaseStatisticFragment) fragments.get(0);
                break;
            }
        }
        // Needed because the pages were added after setAdapter; without this call the pager would
        // not pick up the new page count.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the tabbed layout. It always adds two pages created with "3" and "1" in the argument
     * slot where the other factories take kpiId, and it adds a third page with "5" unless dateType
     * is "-1". Titles and pages are added in the same order, so tab index equals fragment index.
     */
    private void initTabs() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("销售量");
        tabTitles.add("销售额");
        fragments.add(OrderCountFragment.newInstanceWithSecondCategory(type, title, wjSoType, "3", drillId, secondCategoryId, dateDescripter));
        fragments.add(OrderCountFragment.newInstanceWithSecondCategory(type, title, wjSoType, "1", drillId, secondCategoryId, dateDescripter));
        // 退货金额
        if (!TextUtils.equals(dateType, "-1")) {
            tabTitles.add("退货金额");
            fragments.add(OrderCountFragment.newInstanceWithSecondCategory(type, title, wjSoType, "5", drillId, secondCategoryId, dateDescripter));
            // With three pages, a limit of 4 keeps all of them alive, so switching tabs does not
            // recreate them.
            viewPager.setOffscreenPageLimit(4);
        }
        pagerAdapter.setTitles(tabTitles);
        tabStrip.setVisibility(View.VISIBLE);
        // tabStrip
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(CommonUtils.dp2px(this, 2.0F));
        tabStrip.setIndicatorColorResource(R.color.text_red);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_red);
        tabStrip.setTextSize(CommonUtils.dp2pxReversed(14.0F, this));
        tabStrip.setSelectTabTextSize(CommonUtils.dp2pxReversed(14.0F, this));
        tabStrip.setViewPager(viewPager);
        // 监听viewpager变化
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                currentFragment = (BaseStatisticFragment) fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initTitle() {
        setNavigationTitle(title);
        setNavigationBarBg(R.color.white);
    }

    private void initTimeBar() {
        // 时间筛选栏
        SelectTimeBar timeBar = findViewById(R.id.order_count_select_time_bar);
        // For types 1 and 6 the bar starts from the current dateType, and each selection is stored
        // in dateType before it is passed to currentFragment.
        if (type != 1 && type != 6) {
            timeBar.setVisibility(View.GONE);
        } else {
            timeBar.setVisibility(View.VISIBLE);
            timeBar.setStatus(dateType);
            timeBar.setOnTimeSelectedListener(new SelectTimeBar.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String resultCode) {
                    dateType = resultCode;
                    currentFragment.onTimeChanged(resultCode);
                }
            });
        }
    }

    @Override
    protected void initData() {

    }
}
