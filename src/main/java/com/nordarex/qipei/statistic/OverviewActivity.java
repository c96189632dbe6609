/*
 * Shows a tabbed ViewPager of statistics fragments chosen by the pageType extra: 1 gives order
 * count, order amount and unit price pages, and 2 gives sales and purchase goods pages. The page
 * type, title and tab titles are set before super.onCreate, so the view setup that follows can use
 * them. A shared timeType string holds the time bar's state: selections store it and notify the
 * current fragment, tab changes reapply it, and getTimeType and setTimeType expose it to other
 * code.
 */
package com.nordarex.qipei.statistic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.fragment.BaseStatisticFragment;
import com.nordarex.qipei.statistic.fragment.GoodsDataFragment;
import com.nordarex.qipei.statistic.fragment.OrderFragment;
import com.nordarex.qipei.statistic.fragment.UnitPriceFragment;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;
import com.nordarex.qipei.widget.SelectTimeBar;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class OverviewActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private BaseStatisticFragment currentFragment;
    /**
     * "-1" is the state until the user picks a time or setTimeType is called.
     */
    private String timeType = "-1";
    private MyFragmentPagerAdapter pagerAdapter;
    private SelectTimeBar timeBar;
    private int pageType;
    private String title;

    public static void startPage(Context context, int pageType) {
        Intent intent = new Intent(context, OverviewActivity.class);
        intent.putExtra("pageType", pageType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so that title and tabTitles are set by the time initView
        // reads them.
        initPageType();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldAddWaterMark() {
        return true;
    }

    private void initPageType() {
        // A missing extra gives -1, which matches neither case, so title stays null and tabTitles
        // stays empty.
        pageType = getIntent().getIntExtra("pageType", -1);
        tabTitles = new ArrayList<>();
        switch (pageType) {
            case 1:
                title = "数据概览";
                tabTitles.add("订单量");
                tabTitles.add("订单金额");
                tabTitles.add("客单价");
                break;
            case 2:
                title = "商品数据";
                tabTitles.add("销售");
                tabTitles.add("采购");
                break;

        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_overview;
    }

    @Override
    protected void initView() {
        setNavigationTitle(title);
        setNavigationBarBg(R.color.white);

        viewPager = findViewById(R.id.overview_vp);
        tabStrip = findViewById(R.id.overview_strip);
        fragments = new ArrayList<>();
        initPager();
        initTimeBar();
    }

    @Override
    protected void initData() {

    }

    private void initPager() {
        switch (pageType) {
            case 1: {
                // The two order pages differ only in their first argument, "0" or "1"; the unit
                // price page takes only "0".
                fragments.add(OrderFragment.newInstance("0", pageType));
                fragments.add(OrderFragment.newInstance("1", pageType));
                // 客单价fragment
                fragments.add(UnitPriceFragment.newInstance("0"));
                break;
            }
            case 2: {
                fragments.add(GoodsDataFragment.newInstance("0", pageType));
                fragments.add(GoodsDataFragment.newInstance("1", pageType));
                break;
            }
        }
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(tabTitles);
        // A limit of 3 keeps every page of either set alive while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // Starts on page 0, matching the pager's initial item, until onPageSelected changes it.
        currentFragment = (BaseStatisticFragment) fragments.get(0);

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
                // Index 2 exists only for pageType 1, where it is the unit price page.
                if (position == 2) {
                    //客单价不支持实时时间
                    timeBar.setRealTimeHidden(true);
                } else {
                    timeBar.setRealTimeHidden(false);
                }
                // Reapplies the shared timeType after the real-time option is toggled, so the bar
                // shows the same state on every tab.
                timeBar.setStatus(timeType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTimeBar() {
        // 时间筛选栏
        timeBar = findViewById(R.id.overview_select_time_bar);
        if (pageType == 2) {
            // 商品数据不展示时间条
            timeBar.setVisibility(View.GONE);
        } else {
            // Any pageType other than 2 stores each selection in timeType before forwarding it, so
            // later tab switches can restore that state.
            timeBar.setOnTimeSelectedListener(new SelectTimeBar.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String resultCode) {
                    timeType = resultCode;
                    currentFragment.onTimeChanged(resultCode);
                }
            });
        }
    }

    /**
     * 获取时间条所处的状态
     *
     * @return 返回时间条当前状态
     */
    public String getTimeType() {
        return timeType;
    }

    /**
     * Stores the value and pushes it to the bar through setStatus. timeBar is assigned only in
     * initView, so this call depends on initView having run first.
     */
    public void setTimeType(String timeType) {
        this.timeType = timeType;
        timeBar.setStatus(timeType);
    }
}
