/*
 * Runs MainNewActivity with only the home tab enabled (bottomNavShow [0]) against a backend that
 * answers two top banners, three floors and two goods tabs. It serves manySkuAct/getList by the
 * actType request parameter: 1 gives the normal floor goods, 2 gives the discount goods, and
 * anything else gives the shown tab's goods. The test waits for the views to fill, then checks
 * counts and first titles. It then pulls the refresh layout and waits until the shown tab has
 * reloaded and the content has slid back. Recorded request counts show that the tabs are fetched
 * once and the banners twice.
 */
package com.nordarex.qipei.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab: banners, activity floors with their normal and discount goods, the goods tabs loaded once; a pull reloads. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {
    /**
     * Format arguments go in order: actType, sku, goodsName. Each answer holds a single goods
     * item, so every list's first row carries the given name.
     */
    private static final String GOODS = "{\"status\":200,\"data\":{\"actType\":%s,\"goodsList\":[{\"sku\":\"%s\",\"goodsName\":\"%s\","
            + "\"nowPrice\":\"20\",\"stationPrice\":\"30\",\"inRebate\":\"10\",\"ifPurchase\":true}]}}";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // The getList handler falls through to the sku 13 answer for any actType other than "1" or
        // "2", including a missing one. tabLoads counts only requests whose actType is "3".
        backend = new BackendStandIn().start()
                .answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[0]}}")
                .answer("index/getUpImageList", "{\"status\":200,\"data\":{\"indexImageResps\":[{\"imageUrl\":\"\"},{\"imageUrl\":\"\"}]}}")
                .answer("index/getBelowImageList", "{\"status\":200,\"data\":{\"indexImageResps\":["
                        + "{\"activityType\":\"1\"},{\"activityType\":\"2\"},{\"activityType\":\"3\"}]}}")
                .answer("manySkuAct/getTabs", "{\"status\":200,\"data\":[{\"id\":7,\"categoryName\":\"精选\",\"wjCategoryId\":\"-1\"},"
                        + "{\"id\":8,\"categoryName\":\"机油\",\"wjCategoryId\":\"5\"}]}")
                .handle("manySkuAct/getList", r -> BackendStandIn.Response.json("1".equals(r.param("actType"))
                        ? String.format(GOODS, 1, "11", "每日抢购机油") : "2".equals(r.param("actType"))
                        ? String.format(GOODS, 2, "12", "折扣刹车片") : String.format(GOODS, 3, "13", "精选雨刷")));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Layout runs first because a RecyclerView has no child rows until it is laid out. The title
     * is trimmed so whitespace in the bound text does not break the comparison.
     */
    private static String firstTitle(RecyclerView list) {
        Looping.layout(list);
        return ((TextView) list.getChildAt(0).findViewById(R.id.title_view)).getText().toString().trim();
    }

    /** The shown tab's (actType 3) goods requests after the first {@code from} goods requests. */
    private long tabLoads(int from) {
        // Skipping the first from recorded requests means that passing an earlier size counts only
        // the requests made since that size was read.
        return backend.requests("manySkuAct/getList").stream().skip(from).filter(r -> "3".equals(r.param("actType"))).count();
    }

    @Test
    public void showsBannersFloorsTheirGoodsAndTheGoodsTabs() throws Exception {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The null check comes first because the home views inflate only after the config answer
        // arrives. A non-null pager adapter shows that the tabs answer has been applied.
        Looping.await(() -> main.findViewById(R.id.home_discount_goods) != null
                && main.findViewById(R.id.home_discount_goods).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.home_normal_goods).getVisibility() == View.VISIBLE
                && ((ViewPager) main.findViewById(R.id.home_view_pager)).getAdapter() != null);

        // The banner's first child is its pager. The count of 2 matches the two entries from
        // getUpImageList.
        ViewPager bannerPages = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(2, bannerPages.getAdapter().getCount());
        // The three floors come from the three activityType entries of getBelowImageList.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.home_floor_list)).getAdapter().getItemCount());
        assertEquals("每日抢购机油", firstTitle(main.findViewById(R.id.home_normal_goods)));
        assertEquals("折扣刹车片", firstTitle(main.findViewById(R.id.home_discount_goods)));

        // Even after every list has loaded, getTabs must have been requested exactly once.
        assertEquals("the tabs are asked once", 1, backend.requests("manySkuAct/getTabs").size());
        TabLayout tabs = main.findViewById(R.id.home_tab_layout);
        assertEquals("机油", tabs.getTabAt(1).getText().toString());
        ViewPager pager = main.findViewById(R.id.home_view_pager);
        // The home fragment is the activity's first fragment because the config enables only the
        // home tab.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof HomeNewFragment);
        // The pager builds its child fragments lazily, so the test waits for both before checking
        // their types. There are two pages for the two tabs.
        Looping.await(() -> home.getChildFragmentManager().getFragments().size() == 2);
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof HomeCommodityFragment);
        assertTrue(home.getChildFragmentManager().getFragments().get(1) instanceof HomeShopFragment);
        assertEquals(2, pager.getAdapter().getCount());

        // A pull reloads the shown tab and the banners; the tab's answer ends it. The floors' goods reload too, in
        // any order with the tab's.
        Looping.await(() -> tabLoads(0) > 0);
        View refresh = main.findViewById(R.id.refresh_layout);
        // The getList request count at this point is the baseline, so tabLoads(loads) sees only
        // requests made by the pull.
        int loads = backend.requests("manySkuAct/getList").size();
        // The three events make a 400-pixel downward drag from y 10 to y 410. They are fed
        // straight to the refresh layout's onTouchEvent.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 410, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 410, 0));
        // The content child's translationY carries the pull offset. When it returns to 0, the
        // refresh has finished.
        View content = ((ViewGroup) refresh).getChildAt(0);
        Looping.await(() -> tabLoads(loads) > 0 && content.getTranslationY() == 0);
        assertTrue("the shown tab's goods", tabLoads(loads) > 0);
        assertEquals(0f, content.getTranslationY(), 0f);
        // Two banner requests: one from the first load and one from the pull.
        assertEquals(2, backend.requests("index/getUpImageList").size());
    }
}
