/*
 * Covers the newer stock list: its sort toggles, keyword search, category filter page and row
 * binding. The STOCK_LIST handler stamps the first row's name with the number of STOCK_LIST
 * requests recorded when it answers. That stamp lets tearDown wait until the screen shows the
 * answer to the last request before it stops the backend. Every test stores its activity in the
 * list field for that wait, and lastQuery waits for a given request count before parsing the
 * newest body. Results from the filter page reach the list through receiveResult with the filter
 * page's result intent.
 */
package com.nordarex.qipei.stocknew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.stocknew.adapter.StockListAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static com.nordarex.qipei.stock.StockNewActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New stock list: rows from the server, each shown whole, a second tap on a sort flips its order, and a picked category filters the list. */
@RunWith(RobolectricTestRunner.class)
public class StockListActivityTest {
    private BackendStandIn backend;
    /**
     * Set by every test, because tearDown reads its rows.
     */
    private StockListActivity list;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        AppHost.install();
        // The first row's name carries the number of the request it answers.
        backend.handle("STOCK_LIST", r -> BackendStandIn.Response.json("{\"success\":true,\"code\":0,\"data\":{\"totalCount\":2,\"dataList\":[{\"skuName\":\"Spark plug "
                + backend.requests("STOCK_LIST").size() + "\",\"totalQty\":5,\"qtyAvailable\":4},{\"skuName\":\"Air filter\",\"totalQty\":3,\"qtyAvailable\":3}]}}"));
        // One category with id 31: the filter page's first request lists it, and picking it asks
        // again with 31 as parentId.
        backend.answer("CATEGORY_LIST", "{\"success\":true,\"code\":0,\"data\":{\"data\":[{\"id\":31,\"name\":\"Engine\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        // The last answer lands on this test's list, not on the next test's start.
        RecyclerView rows = list.findViewById(R.id.stock_recycler_view);
        // The rows are laid out before child 0 is read; like every await, this gives up after
        // about five seconds without failing.
        await(() -> rows.getAdapter().getItemCount() > 0 && ((TextView) Looping.layout(rows).getChildAt(0).findViewById(R.id.goods_name))
                .getText().toString().equals("Spark plug " + backend.requests("STOCK_LIST").size()));
        backend.stop();
    }

    /**
     * Waits until at least count requests are recorded and then parses the newest one, which may
     * be later than the count-th if more have arrived.
     */
    private JSONObject lastQuery(int count) throws Exception {
        await(() -> backend.requests("STOCK_LIST").size() >= count);
        return new JSONObject(backend.last("STOCK_LIST").param("body"));
    }

    /** Opens the list on a spark plug with the given fields and an air filter with neither logo nor price. */
    private RecyclerView openOnPlugAndFilter(String plugFields) throws Exception {
        // Replaces the handler from setUp and inserts plugFields after the spark plug's
        // quantities; the count stamp is kept so tearDown still works.
        backend.handle("STOCK_LIST", r -> BackendStandIn.Response.json("{\"success\":true,\"code\":0,\"data\":{\"totalCount\":2,\"dataList\":[{\"skuName\":\"Spark plug "
                + backend.requests("STOCK_LIST").size() + "\",\"totalQty\":5,\"qtyAvailable\":4" + plugFields + "},"
                + "{\"skuName\":\"Air filter\",\"totalQty\":3,\"qtyAvailable\":3}]}}"));
        list = Robolectric.buildActivity(StockListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.stock_recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 2);
        return rows;
    }

    @Test
    public void listsSortsAndFilters() throws Exception {
        list = Robolectric.buildActivity(StockListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.stock_recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Once the list is laid out, both rows have a child view.
        assertEquals(2, Looping.layout(rows).getChildCount());

        // The first tap on the all-stock sort sends order asc as request 2; a second tap on the
        // same sort sends desc with sortKey totalQty as request 3.
        tap(list.findViewById(R.id.ly_stock_all));
        assertEquals("asc", lastQuery(2).getString("order"));
        tap(list.findViewById(R.id.ly_stock_all));
        JSONObject query = lastQuery(3);
        assertEquals("totalQty", query.getString("sortKey"));
        assertEquals("desc", query.getString("order"));

        tap(list.findViewById(R.id.ly_filter));
        Intent toFilter = shadowOf(list).getNextStartedActivity();
        StockFilterActivity filter = Robolectric.buildActivity(StockFilterActivity.class, toFilter).setup().get();
        RecyclerView grid = filter.findViewById(R.id.rv_stock_category);
        // Waits for the category grid's first load before tapping.
        await(() -> grid.getAdapter().getItemCount() == 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Tapping a category name asks for its children, so the second CATEGORY_LIST call carries
        // parentId 31.
        tap(grid.getChildAt(0).findViewById(R.id.tv_name));
        await(() -> backend.requests("CATEGORY_LIST").size() == 2);
        assertEquals(31, new JSONObject(backend.last("CATEGORY_LIST").param("body")).getLong("parentId"));
        // Finishing closes the filter page with a result; the result intent is handed to the list
        // by hand because the two activities are built separately.
        tap(filter.findViewById(R.id.stock_btn_finish));

        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The fourth query must contain 31 as a quoted string somewhere in its body.
        assertTrue(lastQuery(4).toString().contains("\"31\""));
    }

    @Test
    public void aNewKeywordWhileOpenSearchesForIt() throws Exception {
        // The controller is kept so a new intent can be delivered to the running activity.
        ActivityController<StockListActivity> controller = Robolectric.buildActivity(StockListActivity.class).setup();
        list = controller.get();
        // Waits for the first load, so the keyword query is request 2.
        lastQuery(1);
        // keyWords arriving on a new intent are sent as queryParam.
        controller.newIntent(new Intent().putExtra("keyWords", "plug"));
        assertEquals("plug", lastQuery(2).optString("queryParam"));
    }

    @Test
    public void noLimitAfterAPickedCategoryDropsIt() throws Exception {
        // The first category has id 0 and is the page's no-limit entry; Engine has id 31.
        backend.answer("CATEGORY_LIST", "{\"success\":true,\"code\":0,\"data\":{\"data\":[{\"id\":0,\"name\":\"不限\"},{\"id\":31,\"name\":\"Engine\"}]}}");
        list = Robolectric.buildActivity(StockListActivity.class).setup().get();
        lastQuery(1);
        tap(list.findViewById(R.id.ly_filter));
        Intent toFilter = shadowOf(list).getNextStartedActivity();
        StockFilterActivity filter = Robolectric.buildActivity(StockFilterActivity.class, toFilter).setup().get();
        RecyclerView grid = filter.findViewById(R.id.rv_stock_category);
        await(() -> grid.getAdapter().getItemCount() == 2);
        // Picks Engine, which sends the second call to ask for its children.
        tap(Looping.layout(grid).getChildAt(1).findViewById(R.id.tv_name));
        await(() -> backend.requests("CATEGORY_LIST").size() == 2 && grid.getAdapter().getItemCount() == 2);
        // Going back to the first level sends a third call, after which the grid again holds two
        // entries.
        tap(filter.findViewById(R.id.tv_stock_category_first));
        await(() -> backend.requests("CATEGORY_LIST").size() == 3 && grid.getAdapter().getItemCount() == 2);
        // Picks the id 0 entry, which must clear the earlier pick of 31.
        tap(Looping.layout(grid).getChildAt(0).findViewById(R.id.tv_name));
        tap(filter.findViewById(R.id.stock_btn_finish));

        shadowOf(list).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        String query = lastQuery(2).toString();
        // The query sent after the filter result must not name category 31.
        assertFalse(query, query.contains("\"31\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picture as the device does
    public void aRowBoundAgainForGoodsWithoutALogoDropsTheLastPicture() throws Exception {
        // A 40 by 40 RGB PNG that the backend serves for the logo's path, so the row has a real
        // picture to load.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        backend.handle("vip/jfs/t1/plug.png", r -> new BackendStandIn.Response(200, "image/png", png.toByteArray()));
        RecyclerView rows = openOnPlugAndFilter(",\"logo\":\"https://img.example/vip/jfs/t1/plug.png\"");
        StockListAdapter adapter = (StockListAdapter) rows.getAdapter();
        // The holder is created and bound directly, so the same view can then be bound to another
        // position.
        StockListAdapter.StockViewHolder row = adapter.createStockViewHolder(rows, 0);
        ImageView picture = row.itemView.findViewById(R.id.goods_img);
        adapter.bindStockViewHolder(row, 0);
        // Whatever the image view holds right after binding counts as the placeholder; the wait
        // ends once the loaded picture replaces it.
        Drawable placeholder = picture.getDrawable();
        await(() -> picture.getDrawable() != placeholder);
        Drawable plug = picture.getDrawable();
        assertNotSame(placeholder, plug);

        adapter.bindStockViewHolder(row, 1); // the row is recycled for the air filter
        // Binding the row to the air filter, which has no logo, must not leave the plug's picture
        // in the view.
        assertNotSame(plug, picture.getDrawable());
    }

    @Test
    public void aRowBoundAgainForGoodsWithoutAPriceDropsTheLastPrice() throws Exception {
        // Price 20 is shown with two decimals, as 20.00.
        RecyclerView rows = openOnPlugAndFilter(",\"price\":\"20\"");
        StockListAdapter adapter = (StockListAdapter) rows.getAdapter();
        StockListAdapter.StockViewHolder row = adapter.createStockViewHolder(rows, 0);
        TextView price = row.itemView.findViewById(R.id.goods_price);
        adapter.bindStockViewHolder(row, 0);
        assertEquals("20.00", price.getText().toString());

        adapter.bindStockViewHolder(row, 1); // the row is recycled for the air filter
        // Goods without a price show an empty price, not the earlier 20.00.
        assertEquals("", price.getText().toString());
    }
}
