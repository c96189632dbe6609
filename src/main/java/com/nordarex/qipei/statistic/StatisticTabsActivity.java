/*
 * Base for tabbed statistic screens. A subclass fills the shared titles and fragments lists in
 * addPages, then initView builds the pager on those lists and styles the tab strip with red text
 * and a red indicator under the selected tab. initData does nothing here.
 */
package com.nordarex.qipei.statistic;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;
import com.obsarix.bdcodehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计的分页宿主：标题栏下一排页签，页签下是各自的统计页
 */
public abstract class StatisticTabsActivity extends BaseActivity {

    protected final List<Fragment> fragments = new ArrayList<>();
    protected final List<String> titles = new ArrayList<>();

    /**
     * 填入页签标题和对应的页面，两者顺序一致
     */
    protected abstract void addPages();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_statistic_tabs;
    }

    @Override
    protected void initView() {
        setNavigationBarBg(R.color.white);
        // addPages must run before the adapter is built, because the adapter and the page limit
        // read the lists as they stand at this point.
        addPages();
        ViewPager viewPager = findViewById(R.id.statistic_vp);
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        // The limit equals the page count, so with three pages every page stays alive and is not
        // rebuilt when the user swipes between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);

        PagerSlidingTabStrip tabStrip = findViewById(R.id.statistic_tab);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(CommonUtils.dp2px(this, 2.0F));
        tabStrip.setIndicatorColorResource(R.color.text_red);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_red);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }
}
