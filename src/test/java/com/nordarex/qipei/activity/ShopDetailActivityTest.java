/*
 * Drives the centre-data page under Robolectric. The backend is primed with a two-entry answer for
 * diqinGw.report.myNewCenterData. A plain Activity launches the page through its start helper, and
 * the captured intent builds the real page. The test waits for the grid's adapter, then checks the
 * entry count and order, the first cell's rendered value, and the request's data parameter.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.CenterDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Work menu 1006 商家动态: the manager centre's entries in the data grid. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // Each test gets its own backend, which tearDown stops, so answers and recorded requests
        // from one test are not read by another.
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theCentresEntriesShowInTheGrid() throws Exception {
        backend.answer("diqinGw.report.myNewCenterData", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"mycenter\":{\"content\":"
                + "[{\"title\":\"本月新增门店\",\"rate\":60,\"value\":\"12家\"},{\"title\":\"本月拜访\",\"rate\":35,\"value\":\"28次\"}]}}}");
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        ShopDetailActivity.start(menu, "");
        // start only queues the intent on the menu's shadow. Building the page from that intent is
        // what runs it, so the page gets whatever extras start put in.
        ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        GridView grid = page.findViewById(R.id.gv_shop_detail);
        // Wait for the adapter before reading it. With the answer's two entries, the count must be
        // 2 and item 1 must be the second title.
        Looping.await(() -> grid.getAdapter() != null);

        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("本月拜访", ((CenterDataModel.MycenterBean.ContentBean) grid.getAdapter().getItem(1)).getTitle());
        // Grid items become child views only after a layout pass, so getChildAt(0) needs this
        // first.
        Looping.layout(grid);
        assertEquals("12家", ((TextView) grid.getChildAt(0).findViewById(R.id.acount_tv)).getText().toString());
        assertEquals("{}", backend.last("diqinGw.report.myNewCenterData").param("data"));
    }
}
