/*
 * Runs MainNewActivity with only the purchase-cart tab enabled (bottomNavShow [3],
 * shoppingCartShow [1]). The first test answers a one-item cart and one liked sku. It checks the
 * checkout button, total and row, then taps add on the liked sku and waits for the add request.
 * The second test serves guessYouLike by page: a pull-up appends page 2, and a pause and resume
 * must then reload from page 1 with one item, not repeat or keep the old pages.
 */
package com.nordarex.qipei.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;

/** The main screen's purchase-cart tab: the cart, and goods added from its 'guess you like' list. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCartFragmentTest {
    /**
     * A backend is started fresh for each test. Both tests answer the config themselves.
     */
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
    public void theCartTabShowsTheCartAndAddsALikedSku() throws Exception {
        backend.answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[3],\"shoppingCartShow\":[1]}}");
        // The one item is skuNum 2 at finalPrice 10, so checkedSkuNum 2 appears in the button as
        // 去结算(2) and checkedAmount 20 appears as 合计：¥20.00.
        backend.answer("wjpurchasePromGetGroup", "{\"code\":0,\"data\":{\"success\":true,\"cartInfo\":{\"checkedSkuKind\":1,"
                + "\"checkedSkuNum\":2,\"checkedAmount\":20,\"items\":[{\"sku\":1,\"skuName\":\"机滤\",\"skuNum\":2,\"checked\":true,"
                + "\"finalPrice\":10,\"stockStatus\":1,\"maxPurchaseLimit\":50}]}}}");
        backend.answer("manySkuAct/guessYouLike", "{\"status\":200,\"data\":{\"data\":[{\"sku\":\"42\",\"goodsName\":\"雨刷\",\"nowPrice\":\"15\"}]}}");
        // The add answer's cart info is not asserted. The test only checks that the request was
        // sent.
        backend.answer("wjPurchase.purchase.cart.add", "{\"success\":true,\"code\":0,\"data\":{\"cartInfo\":{\"checkedSkuNum\":3}}}");

        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The wait needs both the liked list and the cart answer, so the checks below see a fully
        // loaded tab.
        Looping.await(() -> main.findViewById(R.id.like_sku_recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.like_sku_recyclerView)).getAdapter().getItemCount() > 0
                && "去结算(2)".equals(((TextView) main.findViewById(R.id.btn_submit)).getText().toString()));
        assertEquals("去结算(2)", ((TextView) main.findViewById(R.id.btn_submit)).getText().toString());
        assertEquals("合计：¥20.00", ((TextView) main.findViewById(R.id.cart_total_money_tv)).getText().toString());
        // Looping.layout returns the list after laying it out, so its rows can be read at once.
        RecyclerView cart = Looping.layout((RecyclerView) main.findViewById(R.id.cart_recyclerView));
        assertEquals("机滤", ((TextView) cart.getChildAt(0).findViewById(R.id.sku_title)).getText().toString());

        RecyclerView liked = Looping.layout((RecyclerView) main.findViewById(R.id.like_sku_recyclerView));
        // The tap goes to the row's append area, which sends the cart add for sku 42.
        Looping.tap(liked.getChildAt(0).findViewById(R.id.append_layout));
        Looping.await(() -> backend.last("wjPurchase.purchase.cart.add") != null);
        assertEquals("1", new JSONObject(backend.last("wjPurchase.purchase.cart.add").param("data")).getString(""));
    }

    @Test
    public void returningToTheCartTabAfterLoadingMoreLikedSkusDoesNotRepeatAPage() throws Exception {
        backend.answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[3],\"shoppingCartShow\":[1]}}");
        // Any request body without "pageNo":1 gets the second page (sku 43), so every follow-up
        // page answers with one new item.
        backend.handle("manySkuAct/guessYouLike", r -> BackendStandIn.Response.json(r.bodyText().contains("\"pageNo\":1")
                ? "{\"status\":200,\"data\":{\"data\":[{\"sku\":\"42\",\"goodsName\":\"雨刷\",\"nowPrice\":\"15\"}]}}"
                : "{\"status\":200,\"data\":{\"data\":[{\"sku\":\"43\",\"goodsName\":\"机油\",\"nowPrice\":\"90\"}]}}"));
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity main = controller.get();
        Looping.await(() -> main.findViewById(R.id.like_sku_recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.like_sku_recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView liked = main.findViewById(R.id.like_sku_recyclerView);
        View refresh = main.findViewById(R.id.refreshLayout);
        // An upward drag from y 410 to y 10 on the refresh layout, which is what loads the next
        // liked page.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 410, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10, 0));
        Looping.await(() -> liked.getAdapter().getItemCount() == 2);
        assertEquals("a pull up appends the second page", 2, liked.getAdapter().getItemCount());

        // The request count before the pause is the baseline, so the wait can detect the reload
        // that the resume triggers.
        int loads = backend.requests("manySkuAct/guessYouLike").size();
        // Pausing and resuming the activity stands for leaving and returning to the cart tab.
        controller.pause().resume();
        // The wait needs a new request and a count other than 2. Otherwise it could pass on the
        // list left over from before the resume.
        Looping.await(() -> backend.requests("manySkuAct/guessYouLike").size() > loads && liked.getAdapter().getItemCount() != 2);
        assertEquals("the list starts again from its first page", 1, liked.getAdapter().getItemCount());
    }
}
