/*
 * Shows point ranking boards as tabs over a ViewPager, with the tab set chosen by the logged-in
 * user's type. initView first fills the titles and fragments through initTabs, then builds the
 * pager adapter and the tab strip from those lists. User types 1 and 2 get one board; types 3 and
 * 4 get a second board created with argument 2. Any other type leaves both lists empty, so no tab
 * is shown.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.fragment.ScoreSortFragment;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分榜单
 */

public class ScoreSortActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Kept parallel to fragments: the title at index i labels the fragment at index i.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ScoreSortActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("积分榜单");

        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_score_sort;
    }

    /**
     * 根据不同的用户，加载不同的tab
     */
    private void initTabs() {
        // The numeric user type is turned into a string so it can be compared with "1" to "4".
        String userType = String.valueOf(LoginHelper.getUserBaseInfo().getUserType());
        if ("1".equals(userType)) {
            //客户经理
            titles.add("客户经理积分榜");
            // The first board is always created with argument 1, and the second board, where
            // present, with argument 2.
            fragments.add(ScoreSortFragment.newInstance(1));
        } else if ("2".equals(userType)) {
            //商家
            titles.add("商家管理员");
            fragments.add(ScoreSortFragment.newInstance(1));
        } else if ("3".equals(userType)) {
            //店长
            titles.add("店长积分榜");
            fragments.add(ScoreSortFragment.newInstance(1));

            titles.add("店铺全国榜");
            fragments.add(ScoreSortFragment.newInstance(2));
        } else if ("4".equals(userType)) {
            titles.add("个人店内积分榜");
            fragments.add(ScoreSortFragment.newInstance(1));

            titles.add("店铺全国榜");
            fragments.add(ScoreSortFragment.newInstance(2));
        }
    }


    @Override
    protected void initView() {
        // Must run before the adapter is built, because the adapter receives these lists.
        initTabs();

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // No user type gets more than two tabs, so a limit of 2 keeps every board fragment alive
        // once created.
        viewPager.setOffscreenPageLimit(2);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        //下划线高度
        tabStrip.setIndicatorHeight(CommonUtils.dp2px(this, 2f));
        //设置下划线颜色
        tabStrip.setIndicatorColorResource(R.color.text_red);
        //设置下划线长度，自适应文本长度
        tabStrip.setLineSizeByText(true);
        //设置tab文本颜色
        tabStrip.setTextColorResource(R.color.text_black);
        //设置选中tab文本颜色
        tabStrip.setSelectTabTextColorResource(R.color.text_red);
        //设置tab文本大小
        tabStrip.setTextSize(CommonUtils.dp2pxReversed(14f, this));
        //设置选中tab文本大小
        tabStrip.setSelectTabTextSize(CommonUtils.dp2pxReversed(14f, this));
        //设置tab与viewpager联动
        tabStrip.setViewPager(viewPager);
        // A tab selection from the strip is passed to the pager as its current page.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {

    }


}
