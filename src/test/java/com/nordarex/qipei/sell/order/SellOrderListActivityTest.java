/*
 * Launches SellOrderListActivity and checks its pager: it has two titled pages, the spot-sale
 * fragment is added first, and the scan-order fragment is present once the pager moves to page 1.
 */
package com.nordarex.qipei.sell.order;

import android.support.v4.view.ViewPager;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.sell.fragment.ScanOrderFragment;
import com.nordarex.qipei.sell.fragment.SpotSaleOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 销售订单: the spot-sale and scan order pages, each with its order-state tabs. */
@RunWith(RobolectricTestRunner.class)
public class SellOrderListActivityTest {

    @Test
    public void theSpotSaleAndScanOrderPagesShow() throws Exception {
        AppHost.install();
        SellOrderListActivity page = Robolectric.buildActivity(SellOrderListActivity.class).setup().get();
        ViewPager pager = page.findViewById(R.id.vp_sell_order_list);

        assertEquals("现货订单", pager.getAdapter().getPageTitle(0));
        assertEquals("扫码订单", pager.getAdapter().getPageTitle(1));
        // Right after setup only the first page is certain to exist, so index 0 of the manager's
        // fragments is checked before the pager moves.
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof SpotSaleOrderFragment);
        pager.setCurrentItem(1);
        // After setCurrentItem(1) the scan-order fragment sits at index 1, after the spot-sale
        // one, in the order the pager added them.
        assertTrue(page.getSupportFragmentManager().getFragments().get(1) instanceof ScanOrderFragment);
    }
}
