/*
 * Builds a two-page tabbed screen once, in initView. The spot-sale and scan order fragments go
 * into a pager adapter with matching titles, and the tab strip is bound to that pager. initData is
 * empty, so nothing loads at the activity level.
 */
package com.nordarex.qipei.sell.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.fragment.ScanOrderFragment;
import com.nordarex.qipei.sell.fragment.SpotSaleOrderFragment;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 销售订单: the spot-sale orders and the scan orders, each page with its own order-state tabs
 * (SpotSaleOrderFragment, ScanOrderFragment).
 */
public class SellOrderListActivity extends BaseActivity {

    /**
     * Starts from any Context; a non-activity context would need FLAG_ACTIVITY_NEW_TASK, which is
     * not added here.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SellOrderListActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sell_order_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle("销售订单");
        // The page order must match the title order below: index 0 is spot-sale and index 1 is
        // scan.
        List<Fragment> pages = new ArrayList<>();
        pages.add(new SpotSaleOrderFragment());
        pages.add(new ScanOrderFragment());
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), pages);
        adapter.setTitles(Arrays.asList("现货订单", "扫码订单"));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_sell_order_list);
        viewPager.setAdapter(adapter);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_sell_order_list);
        // Makes the two tabs share the strip's width evenly.
        tabStrip.setShouldExpand(true);
        // The strip reads the adapter's page titles when it is bound, so setAdapter must come
        // first.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }
}
