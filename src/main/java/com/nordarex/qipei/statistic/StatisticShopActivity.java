/*
 * Fills the statistic tab host with a shop indicator page and two sale and purchase pages for the
 * shop id from the intent. The bar is titled with the shop name.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nordarex.qipei.statistic.fragment.ShopPageFragment;
import com.nordarex.qipei.statistic.fragment.ShopSalePurchaseFragment;

/**
 * 一个店铺的统计：店铺指标、销售、采购三个页签；不传店铺id时为当前用户自己的店铺
 */
public class StatisticShopActivity extends StatisticTabsActivity {

    public static void start(Activity context, String shopId, String shopName) {
        Intent intent = new Intent(context, StatisticShopActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopName", shopName);
        context.startActivity(intent);
    }

    @Override
    protected void addPages() {
        String shopId = getIntent().getStringExtra("shopId");
        String shopName = getIntent().getStringExtra("shopName");
        // A missing or empty name gives the title used for the user's own shop.
        setNavigationTitle(TextUtils.isEmpty(shopName) ? "我的店铺" : shopName);
        titles.add("店铺指标");
        fragments.add(ShopPageFragment.newInstance("shop_kpi,shop_index,shop_trend", shopId));
        titles.add("销售");
        // The second argument tells the two pages apart: 0 for the sales tab and 1 for the
        // purchase tab, matching the title added just before each one.
        fragments.add(ShopSalePurchaseFragment.newInstance(shopId, "0"));
        titles.add("采购");
        fragments.add(ShopSalePurchaseFragment.newInstance(shopId, "1"));
    }
}
