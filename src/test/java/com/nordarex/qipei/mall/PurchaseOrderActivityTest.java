/*
 * Checks that PurchaseOrderActivity asks for menu code 1011 and turns the reply into ViewPager
 * tabs. Entries of types 3 and 4 are kept in their order and the type 1 entry is dropped. The test
 * waits only for the pager's adapter, which is present once the menu reply is handled.
 */
package com.nordarex.qipei.mall;

import android.support.v4.view.ViewPager;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;

/** Purchase orders: menu 1011's H5 children become the page's tabs; other menu kinds are left out. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theMenusH5EntriesBecomeTabs() throws Exception {
        // The type 1 entry sits between the two kept entries and has no url. A count of 2, with
        // the titles still in order, shows it was skipped without shifting the others.
        backend.answer("diqinGw.user.getMenuByCode", "{\"success\":true,\"code\":0,\"data\":{\"data\":["
                + "{\"type\":3,\"name\":\"待付款\",\"url\":\"https://m.example/order?s=1\"},{\"type\":1,\"name\":\"扫码\"},"
                + "{\"type\":4,\"name\":\"全部\",\"url\":\"https://m.example/order\"}]}}");
        PurchaseOrderActivity orders = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        Looping.await(() -> pager.getAdapter() != null);

        assertEquals("1011", new JSONObject(backend.last("diqinGw.user.getMenuByCode").param("data")).getString("code"));
        // Page titles come from the kept entries' names, in reply order.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("待付款", pager.getAdapter().getPageTitle(0));
        assertEquals("全部", pager.getAdapter().getPageTitle(1));
    }
}
