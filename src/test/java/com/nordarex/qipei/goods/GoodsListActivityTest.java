/*
 * Covers GoodsListActivity, built by replaying the intent that GoodsListActivity.launch queues
 * from a plain Activity with a keyword filter. The first test answers two goods, one with
 * purchasePrice 0. It checks that only the priced one is listed, that its title is indented by its
 * tag's width, that the keyword went out in the request body, and that the heart sends sku 100 to
 * insertCollect. pauseAfterAddingTheFirstRow is shared with GoodsListActivitysxTest: it adds the
 * first row to the cart, pauses the controller and checks the count change that follows. The await
 * helper comes from SearchActivityTest.
 */
package com.nordarex.qipei.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.SearchActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods list by keyword: unpriced goods are left out; the heart adds a good to the favourites. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {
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
    public void aKeywordListShowsPricedGoodsAndCollectsOne() throws Exception {
        // Sku 100 has purchasePrice 12. Sku 101 has purchasePrice 0 and is the good the list must
        // drop.
        backend.answer("list_sku_single", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageNum\":1,\"dataList\":["
                + "{\"skuId\":\"100\",\"skuName\":\"刹车片\",\"productType\":1,\"purchasePrice\":12,\"jdPrice\":20,\"inRebate\":1},"
                + "{\"skuId\":\"101\",\"skuName\":\"无价\",\"productType\":1,\"purchasePrice\":0,\"jdPrice\":20}]}}");
        backend.answer("collect/insertCollect", "{\"status\":200}");
        GoodsFilterBean filter = new GoodsFilterBean();
        filter.setKeyword("刹车");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListActivity.launch(from, filter);
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() > 0);

        // One item instead of two, because the unpriced good is left out before it reaches the
        // adapter.
        assertEquals(1, list.getAdapter().getItemCount());
        // Lays out the whole window so the list creates its row views and the tag gets a width.
        com.nordarex.qipei.Looping.layout(activity.getWindow().getDecorView());
        View row = list.getChildAt(0);
        assertEquals("the rows show in the list", "刹车片", ((TextView) row.findViewById(R.id.goods_title)).getText().toString());
        // The title starts after its tag once the tag is laid out.
        TextView title = row.findViewById(R.id.goods_title);
        // The title is set as plain text first and only later replaced by a Spanned with the
        // indent, so the test waits for that change.
        await(() -> title.getText() instanceof Spanned);
        LeadingMarginSpan[] indent = ((Spanned) title.getText()).getSpans(0, title.length(), LeadingMarginSpan.class);
        View tag = row.findViewById(R.id.goods_tag);
        // The first line's margin is the tag's width plus its right padding. For example, a 60 px
        // tag with 8 px padding gives a 68 px indent.
        assertEquals(tag.getWidth() + tag.getPaddingRight(), indent[0].getLeadingMargin(true));
        // The keyword travels inside the JSON body parameter.
        assertTrue(backend.last("list_sku_single").param("body").contains("\"keyword\":\"刹车\""));

        row.findViewById(R.id.collect_image).performClick();
        await(() -> backend.last("collect/insertCollect") != null);
        // The collect request is awaited, and its raw body must name sku 100.
        assertTrue(backend.last("collect/insertCollect").bodyText().contains("100"));
    }

    @Test
    public void pausingTheListCommitsTheCountOfAGoodJustAdded() throws Exception {
        backend.answer("list_sku_single", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageNum\":1,\"dataList\":["
                + "{\"skuId\":\"100\",\"skuName\":\"刹车片\",\"productType\":1,\"purchasePrice\":12,\"jdPrice\":20,\"inRebate\":1}]}}");
        // The cart-add answer reports one checked sku, so the add tap in the helper succeeds.
        backend.answer("wjPurchase.purchase.cart.add", "{\"success\":true,\"code\":0,\"data\":{\"cartInfo\":{\"checkedSkuNum\":1}}}");
        GoodsFilterBean filter = new GoodsFilterBean();
        filter.setKeyword("刹车");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListActivity.launch(from, filter);
        // The controller is kept, not just the activity, so the helper can call pause() on it.
        ActivityController<GoodsListActivity> controller = Robolectric.buildActivity(GoodsListActivity.class,
                org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup();
        pauseAfterAddingTheFirstRow(controller, backend);
    }

    /** Adds the list's first good with its add button, pauses the list and checks that its count of 1 is committed. */
    static void pauseAfterAddingTheFirstRow(ActivityController<? extends Activity> controller, BackendStandIn backend) throws Exception {
        // Works for either list screen as long as its layout has recycle_view and rows with
        // append_layout.
        RecyclerView list = controller.get().findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        com.nordarex.qipei.Looping.layout(controller.get().getWindow().getDecorView());
        // Looping.tap hits the add area of the first laid-out row.
        com.nordarex.qipei.Looping.tap(list.getChildAt(0).findViewById(R.id.append_layout));
        await(() -> backend.last("wjPurchase.purchase.cart.add") != null);

        // The change-num request is awaited only after pause(), which is the step under test.
        controller.pause();
        await(() -> backend.last("wjpurchaseCartChangeNum") != null);
        // The committed count must be 1, the count after a single add.
        assertEquals("the good's count of 1 is committed", 1,
                new JSONObject(backend.last("wjpurchaseCartChangeNum").param("body")).getInt(""));
    }
}
