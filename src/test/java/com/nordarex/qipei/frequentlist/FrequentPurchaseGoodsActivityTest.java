/*
 * Runs FrequentPurchaseGoodsActivity against two answers: a one-page goods list and a two-entry
 * category list. The test waits for both goods rows and checks the first-page request. It lays out
 * the window so the rows exist as children and opens the second good's detail. It then opens the
 * category filter popup, picks the second category and confirms. The confirm must cause a second
 * goods request that carries only the picked category id. The await helper is shared from
 * StockNewActivityTest. Here the backend starts before AppHost.install.
 */
package com.nordarex.qipei.frequentlist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The frequent-purchase list shows the shop's often-bought goods from its first page, a row each; its filter lists the
 * second-level categories and reloads the goods of the ones picked; a row opens the product's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FrequentPurchaseGoodsActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        AppHost.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theOftenBoughtGoodsAreListedAndFilteredByCategory() throws Exception {
        backend.answer("often_purchase_goods_list", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageNum\":1,\"totalPage\":1,\"totalCount\":2,"
                + "\"dataList\":[{\"skuId\":\"1\",\"skuName\":\"Oil\",\"jdPrice\":9},{\"skuId\":\"2\",\"skuName\":\"Belt\",\"jdPrice\":5}]}}");
        backend.answer("often_purchase_second_cate", "{\"code\":0,\"msg\":\"\",\"data\":{\"dataList\":[{\"id\":\"11\",\"label\":\"机油\"},"
                + "{\"id\":\"12\",\"label\":\"刹车片\"}]}}");
        FrequentPurchaseGoodsActivity activity = Robolectric.buildActivity(FrequentPurchaseGoodsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.frequent_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
        // The body parameter is JSON, and pageNum 1 shows the list starts from the first page.
        assertEquals(1, new JSONObject(backend.last("often_purchase_goods_list").param("body")).getInt("pageNum"));
        View decor = activity.getWindow().getDecorView();
        // The decor view gets exact 480x1600 specs and is then laid out, because a RecyclerView
        // only creates child views during layout. Both rows fit, so child 1 is the Belt row with
        // sku 2.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        assertEquals(2, list.getChildCount());
        // The row click starts an intent. Its data is the product-detail URI and its id extra is
        // the sku string "2" read as a long.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("platform://productdetail", detail.getDataString());
        assertEquals(2L, detail.getLongExtra("id", 0));

        View filter = activity.findViewById(R.id.frequent_filter_view);
        // The test waits until the filter is visible instead of assuming the category load has
        // already finished.
        await(() -> filter.getVisibility() == View.VISIBLE);
        filter.performClick();
        // The popup is looked up through the application shadow once it exists, and it must
        // already be showing.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView categories = popup.getContentView().findViewById(R.id.filter_content);
        assertEquals(2, categories.getAdapter().getItemCount());
        // Builds and binds a chip by hand at position 1, the category with id 12, because the
        // popup's list is never laid out. Clicking the chip selects that category.
        RecyclerView.ViewHolder chip = categories.getAdapter().onCreateViewHolder(new FrameLayout(activity), 0);
        categories.getAdapter().onBindViewHolder(chip, 1);
        chip.itemView.performClick();
        // right_btn confirms the picks, and the screen then sends a second goods request.
        popup.getContentView().findViewById(R.id.right_btn).performClick();
        await(() -> backend.requests("often_purchase_goods_list").size() == 2);
        // secondCateId holds only the picked id, as a string inside a JSON array. The unpicked 11
        // is absent.
        assertEquals("[\"12\"]", new JSONObject(backend.last("often_purchase_goods_list").param("body")).getJSONArray("secondCateId").toString());
    }
}
