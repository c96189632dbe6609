/*
 * Starts the stock search screen with a searchKey extra, as the stock screen and scanning do, and
 * checks that it queries qm.querySpotProductList with that key on page 1 and lists the returned
 * goods. The backend answer is registered before the activity is built, because the screen queries
 * while it is set up.
 */
package com.nordarex.qipei.qumei.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

/** Warehouse stock search (qm.querySpotProductList through the app's StockApi): the scanned code's goods are listed. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The backend is started before the app host is installed, so it is already listening when
        // the host is set up.
        backend = new BackendStandIn().start();
        AppHost.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theScannedCodesGoodsAreListed() throws Exception {
        // The answer holds one good, skuId 88 named Brake pad, with an empty preUrl.
        backend.answer("qm.querySpotProductList", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"preUrl\":\"\",\"list\":[{\"skuId\":\"88\",\"skuName\":\"Brake pad\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockSearchActivity.class).putExtra("searchKey", "6901");
        StockSearchActivity activity = Robolectric.buildActivity(StockSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_stock_search);
        await(() -> list.getAdapter().getItemCount() == 1);
        // A manual measure and layout creates the row views; without them getChildAt(0) would
        // return null even though the adapter holds one item.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        assertEquals("Brake pad", ((TextView) list.getChildAt(0).findViewById(R.id.tv_stock_search_name)).getText().toString());
        JSONObject query = new JSONObject(backend.last("qm.querySpotProductList").param("data"));
        // The key and the page number are both sent as strings inside the data parameter, with
        // paging starting at 1.
        assertEquals("6901", query.getString("searchKey"));
        assertEquals("1", query.getString("page"));
    }
}
