/*
 * Tests the home goods tabs hosted by SearchActivity under Robolectric against a local backend.
 * setUp scripts two tabs, an activity goods list for getList and a delayed category page for
 * list_sku_single. A polling await pumps the main looper until the fragments show their answers.
 * The tests then check what each tab requested and shows, and that a pull-to-refresh is ended by
 * the category tab's answer. They also check that pausing the screen sends the changed cart count
 * and that a commission goods opens its detail page.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SearchActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods tabs (HomeCommodityFragment for activity tabs, HomeShopFragment for category tabs) load and show their goods; a category tab's answer ends the search screen's pull. */
@RunWith(RobolectricTestRunner.class)
public class HomeGoodsTabsTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // Tab 7 has wjCategoryId -1 and tab 8 has "5,6"; the first assertions show tab 7 becoming
        // the HomeCommodityFragment and tab 8 the HomeShopFragment.
        backend.answer("manySkuAct/getTabs", "{\"status\":200,\"data\":["
                + "{\"id\":7,\"categoryName\":\"精选\",\"wjCategoryId\":\"-1\"},{\"id\":8,\"categoryName\":\"机油\",\"wjCategoryId\":\"5,6\"}]}");
        // One activity goods, sku 100 (刹车片), with nowPrice 12, stationPrice 20 and ifPurchase
        // true.
        backend.answer("manySkuAct/getList", "{\"status\":200,\"data\":{\"actType\":3,\"goodsList\":["
                + "{\"sku\":\"100\",\"goodsName\":\"刹车片\",\"nowPrice\":\"12\",\"stationPrice\":\"20\",\"ifPurchase\":true}]}}");
        // The tab sends both requests at once; the category page answers last, as it appends to the activity goods.
        backend.handle("list_sku_single", r -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return BackendStandIn.Response.json("{\"code\":0,\"msg\":\"\",\"data\":{\"pageNum\":1,\"dataList\":["
                    + "{\"skuId\":\"300\",\"skuName\":\"全合成机油\",\"productType\":1,\"purchasePrice\":90,\"jdPrice\":120}]}}");
        });
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clears the stored user, so the signed-in user that the pause test stores does not stay
        // in preferences for later tests.
        PreferenceUtil.putString("UserBaseInfo", null);
    }

    /**
     * Polls up to 3000 times, each round idling the main looper and then sleeping 10 ms, so
     * answers posted to the main thread get handled; this is roughly 30 seconds at most. On
     * timeout it returns quietly and leaves the following assertions to fail.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 3000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * getView is null until the fragment's view exists, which is why callers first wait for both
     * fragments to be added.
     */
    private static RecyclerView goods(Fragment tab) {
        return tab.getView().findViewById(R.id.home_goods_list);
    }

    @Test
    public void anActivityTabShowsItsGoodsAndACategoryTabAsksForItsCategories() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("cityCode", "1");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Waiting for two fragments and for rows in the first tab's list ensures the first getList
        // answer has been bound before anything is read.
        await(() -> activity.getSupportFragmentManager().getFragments().size() == 2
                && goods(activity.getSupportFragmentManager().getFragments().get(0)).getChildCount() > 0);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof HomeCommodityFragment);
        // The last getList request carries tabId 7, so on start only the first tab has loaded.
        assertEquals("7", backend.last("manySkuAct/getList").param("tabId"));
        assertEquals("刹车片", ((TextView) goods(tabs.get(0)).getChildAt(0).findViewById(R.id.goods_title)).getText().toString());
        // isShown is false when the view or any of its ancestors is not visible.
        assertFalse("a goods without profit shows no profit", goods(tabs.get(0)).getChildAt(0).findViewById(R.id.right_value).isShown());

        TabLayout bar = activity.findViewById(R.id.home_recommend_tab_tl);
        // Selecting tab 1 makes the second fragment request getList with tabId 8 and
        // list_sku_single for its categories.
        bar.getTabAt(1).select();
        await(() -> titles(goods(tabs.get(1))).contains("全合成机油"));
        assertTrue(tabs.get(1) instanceof HomeShopFragment);
        assertEquals("8", backend.last("manySkuAct/getList").param("tabId"));
        String body = backend.last("list_sku_single").param("body");
        // wjCategoryId "5,6" ends up in the request body as firstCategory 5 and secondCategory 6.
        assertTrue(body, body.contains("\"firstCategory\":5") && body.contains("\"secondCategory\":6"));
        assertEquals("the tab's activity goods come first, then its categories' goods", "刹车片", titles(goods(tabs.get(1))).get(0));

        // A pull on the search screen reloads the category tab, whose answer ends the pull.
        int loads = backend.requests("manySkuAct/getList").size();
        pull(activity.refreshLayout);
        // The first child of the refresh layout is the content that moves while pulling; a
        // translation back to 0 means the refresh has ended.
        View content = activity.refreshLayout.getChildAt(0);
        await(() -> backend.requests("manySkuAct/getList").size() > loads && content.getTranslationY() == 0);
        assertEquals(0f, content.getTranslationY(), 0f);
    }

    @Test
    public void pausingTheSearchScreenCommitsTheCountOfANewlyAddedRow() throws Exception {
        // Stores a signed-in user before the screen opens; tearDown clears it again.
        PreferenceUtil.putString("UserBaseInfo", "{\"erp\":\"li.wei\"}");
        // The cart-add answer reports one checked sku.
        backend.answer("wjPurchase.purchase.cart.add", "{\"success\":true,\"code\":0,\"data\":{\"cartInfo\":{\"checkedSkuNum\":1}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("cityCode", "1");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity activity = controller.get();
        await(() -> activity.getSupportFragmentManager().getFragments().size() == 2
                && goods(activity.getSupportFragmentManager().getFragments().get(0)).getChildCount() > 0);
        // Lays out the first tab's list so its rows exist as children that can be tapped.
        RecyclerView list = Looping.layout(goods(activity.getSupportFragmentManager().getFragments().get(0)));
        // Tapping the first row's append layout sends the cart-add request answered above.
        Looping.tap(list.getChildAt(0).findViewById(R.id.append_layout));
        await(() -> backend.last("wjPurchase.purchase.cart.add") != null);

        // Pausing the controller runs the activity's onPause, after which the test waits for the
        // change-count request to reach the backend.
        controller.pause();
        await(() -> backend.last("wjpurchaseCartChangeNum") != null);
        assertEquals("the row's count of 1 is committed", 1,
                new JSONObject(backend.last("wjpurchaseCartChangeNum").param("body")).getInt(""));
    }

    @Test
    public void aCommissionGoodWithoutAStationPriceOpensItsDetailPage() throws Exception {
        // Replaces setUp's getList answer with a goods whose stationPrice is empty and ifPurchase
        // is false; the asserted title shows that the replacement is what the tab receives.
        backend.answer("manySkuAct/getList", "{\"status\":200,\"data\":{\"actType\":3,\"goodsList\":["
                + "{\"sku\":\"200\",\"goodsName\":\"佣金件\",\"stationPrice\":\"\",\"ifPurchase\":false}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("cityCode", "1");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(1);
        ((TabLayout) activity.findViewById(R.id.home_recommend_tab_tl)).getTabAt(1).select();
        await(() -> titles(goods(tab)).contains("全合成机油"));
        // The activity goods comes first, ahead of the category page that arrives later.
        assertEquals("佣金件", titles(goods(tab)).get(0));

        // Clicking the row starts WebViewActivity, and the detail URL it carries contains sku 200.
        goods(tab).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://item.shop.example/200.html", ((AppToH5Bean) next.getSerializableExtra("data")).getUrl());
    }

    @Test
    public void aCategoryTabShowsItsActivityGoodsAndItsFirstPageOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("cityCode", "1");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(1);
        ((TabLayout) activity.findViewById(R.id.home_recommend_tab_tl)).getTabAt(1).select();
        // Waits until exactly one category request has been made and its goods is on screen.
        await(() -> backend.requests("list_sku_single").size() == 1 && titles(goods(tab)).contains("全合成机油"));

        assertEquals(1, backend.requests("list_sku_single").size());
        // Two items, one activity goods and one category goods; a second load of the first page
        // would raise this count.
        assertEquals("刹车片 and 全合成机油, each once", 2, goods(tab).getAdapter().getItemCount());
    }

    /**
     * Sends one downward drag straight to onTouchEvent: down at y 10, a move to y 410 10 ms later
     * and an up there, a 400-pixel pull in all.
     */
    private static void pull(View layout) {
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 410, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 410, 0));
    }

    /**
     * Reads goods_title only from the rows attached as children, so rows that are not laid out are
     * not included.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.goods_title)).getText().toString());
        }
        return titles;
    }
}
