/*
 * Fills the statistic tab host with a shop sales ranking page and a brand sales ranking page, each
 * given its own indicator key, and sets the bar title.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;

import com.nordarex.qipei.statistic.fragment.BrandSalesFragment;
import com.nordarex.qipei.statistic.fragment.ShopSalesFragment;

/**
 * 排行榜：店铺销售排行和品牌销售排行两个页签
 */
public class StatisticRankActivity extends StatisticTabsActivity {

    public static void start(Activity context) {
        context.startActivity(new Intent(context, StatisticRankActivity.class));
    }

    @Override
    protected void addPages() {
        setNavigationTitle("排行榜");
        titles.add("店铺排行");
        fragments.add(ShopSalesFragment.newInstance("shop_sale_rank"));
        titles.add("品牌排行");
        fragments.add(BrandSalesFragment.newInstance("brand_sale_rank"));
    }
}
