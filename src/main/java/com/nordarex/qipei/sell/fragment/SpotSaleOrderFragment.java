/*
 * Shows the spot-sale order screen, laid out like the scan-order screen: a search box without its
 * scan icon, over a tab strip bound to a ViewPager of four order-list pages. The tabs are titled
 * all orders, awaiting payment, completed and canceled. setLayoutId supplies the layout, and
 * initView binds the views and calls initTabs to build the pages and style the strip. Search input
 * is logged and kept in keyword. initData and refreshData are empty.
 */
package com.nordarex.qipei.sell.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.sell.order.SellOrderListFragment;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;
import com.nordarex.qipei.widget.SearchScanLayout;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
/**
 * @DESC: 现货销售订单
 */
public class SpotSaleOrderFragment extends BaseFragment {
    private SearchScanLayout searchLayout;
    private RelativeLayout tabLayout;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * The tab order comes from the order pages are added here. It must line up index by index with
     * the titles list passed to the adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Most recent search text, replaced each time the search callback fires.
     */
    private String keyword;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_spot_sale_order;
    }

    @Override
    protected void initView() {
        searchLayout = (SearchScanLayout) findViewById(R.id.spot_sale_search_Layout);
        // The scan icon is hidden, leaving only typed search.
        searchLayout.setScanImageVisible(false);
        //设置搜索监听
        searchLayout.setOnAfterTextChangedListener(new SearchScanLayout.OnSearchListener() {
            @Override
            public void onSearch(String s) {
                LogUtils2.logDebug("asdf", "准备搜索：" + s);
                keyword = s;
            }
        });

        tabLayout = (RelativeLayout) findViewById(R.id.spot_sale_order_tab_layout);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.spot_sale_order_tab_view);
        viewPager = (ViewPager) findViewById(R.id.spot_sale_order_list);

        initTabs();
    }

    private void initTabs() {
        //初始化选项卡
        List<String> mTitles = new ArrayList<>();
        // Titles map to pages by index, so this first title labels the first fragment added below.
        mTitles.add("全部订单");
        mTitles.add("待付款");
        mTitles.add("已完成");
        mTitles.add("已取消");

        //生成四个fragment
        //全部
        Bundle bundle1 = new Bundle();
        // All four pages are separate SellOrderListFragment instances, each given its own empty
        // Bundle as arguments.
        SellOrderListFragment allRepairOrderFragment = new SellOrderListFragment();
        allRepairOrderFragment.setArguments(bundle1);
        //待付款
        Bundle bundle2 = new Bundle();
        SellOrderListFragment verifyingRepairOrderFragment = new SellOrderListFragment();
        verifyingRepairOrderFragment.setArguments(bundle2);
        //已完成
        Bundle bundle3 = new Bundle();
        SellOrderListFragment drivingRepairOrderFragment = new SellOrderListFragment();
        drivingRepairOrderFragment.setArguments(bundle3);
        //已取消
        Bundle bundle4 = new Bundle();
        SellOrderListFragment finishedRepairOrderFragment = new SellOrderListFragment();
        finishedRepairOrderFragment.setArguments(bundle4);

        //将四个fragment放入list中
        fragments.add(allRepairOrderFragment);
        fragments.add(verifyingRepairOrderFragment);
        fragments.add(drivingRepairOrderFragment);
        fragments.add(finishedRepairOrderFragment);

        // The child fragment manager nests the four pages under this fragment instead of the
        // hosting activity.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setTitles(mTitles);
        viewPager.setAdapter(pagerAdapter);
        // Four pages with a limit of 3 means none are destroyed when moving between tabs.
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTabStyleEnabled(true);
        tabStrip.setUnderlineColorResource(R.color.calendar_divider);
        tabStrip.setUnderlineHeight(1);
        //正常状态下字体颜色
        tabStrip.setTextColorResource(R.color.text_grey_dark);
        //选中时字体颜色
        tabStrip.setSelectTabTextColorResource(R.color.app_blue);
        // Normal and selected sizes are both 14, so only the text color marks the selected tab.
        tabStrip.setTextSize(CommonUtils.dp2pxReversed(14.0F, activity));
        tabStrip.setSelectTabTextSize(CommonUtils.dp2pxReversed(14.0F, activity));
        // Bound after the adapter is set, so the pager already holds its pages and titles.
        tabStrip.setViewPager(viewPager);
        //指示器颜色和高度
        tabStrip.setIndicatorColorResource(R.color.app_blue);
        tabStrip.setIndicatorHeight(CommonUtils.dp2px(activity, 3.0F));

        // Attached to the strip, and onPageSelected moves the pager to the chosen position.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //设置当前item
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

    @Override
    public void refreshData() {

    }
}
