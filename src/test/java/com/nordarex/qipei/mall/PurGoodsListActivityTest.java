/*
 * Starts PurGoodsListActivity through its start method and checks what its two replies feed. The
 * menu reply for code 1009 decides the pager's tabs, and the purchase cart reply fills the cart
 * badge. The filter control in a tab's sort bar must launch GoodsFilterActivity. The test waits on
 * one condition covering both the badge text and the pager adapter, since the two replies can be
 * handled in either order.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.GoodsFilterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.SearchActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchase hall: menu 1009's goods pages become tabs, and the cart badge shows the purchase cart's count. */
@RunWith(RobolectricTestRunner.class)
public class PurGoodsListActivityTest {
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
    public void theMenusPagesBecomeTabsAndTheBadgeCountsTheCart() throws Exception {
        // Three menu entries: types 3 and 4 are expected to become tabs and the type 1 entry is
        // left out, which gives the count of 2 asserted below.
        backend.answer("diqinGw.user.getMenuByCode", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"data\":["
                + "{\"type\":3,\"url\":\"10091\",\"name\":\"佣金\"},{\"type\":4,\"url\":\"10092\",\"name\":\"新品\"},{\"type\":1,\"url\":\"10092\",\"name\":\"目录\"}]}}");
        // An allSkuNum of 120 is above 99, so the badge is expected to show "99+" rather than the
        // number.
        backend.answer("wjPurchase.purchase.cart.get", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"cartInfo\":{\"allSkuNum\":120}}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PurGoodsListActivity.start(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        PurGoodsListActivity activity = Robolectric.buildActivity(PurGoodsListActivity.class, intent).setup().get();
        TextView badge = activity.findViewById(R.id.tv_cart_num);
        // The pager's view and adapter are checked for null because the tabs exist only after the
        // menu reply is handled.
        await(() -> "99+".contentEquals(badge.getText()) && activity.findViewById(R.id.viewpager) != null
                && ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);

        assertEquals("99+", badge.getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The menu request itself must carry code 1009 in its data parameter.
        assertEquals("1009", new org.json.JSONObject(backend.last("diqinGw.user.getMenuByCode").param("data")).getString("code"));

        // The tab's sort bar holds a filter the user can tap: it opens the filter screen.
        await(() -> activity.findViewById(R.id.ly_filter) != null);
        // The whole window is laid out so the filter gets a real size; a width of zero would mean
        // the tap lands on nothing visible.
        View filter = Looping.layout(activity.getWindow().getDecorView()).findViewById(R.id.ly_filter);
        assertTrue(filter.getWidth() > 0);
        Looping.tap(filter);
        // Robolectric records the started intent instead of launching it, so the intent's target
        // class name is compared.
        assertEquals(GoodsFilterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
