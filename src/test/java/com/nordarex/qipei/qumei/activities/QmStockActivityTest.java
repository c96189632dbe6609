/*
 * Covers the stock screen for work menu 1014: it opens through QmStockActivity.start, loads the
 * partitions and the unfiltered goods list, reloads the goods for a tapped partition, shows a
 * good's locations in an alert dialog, and hands a trimmed keyword to the stock search screen. All
 * three backend functions are answered in setUp, so every load on the screen is served from the
 * same canned data.
 */
package com.nordarex.qipei.qumei.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.ShopSearchActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Work menu 1014 去美仓库存: goods by partition, a good's locations, the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class QmStockActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // There is one partition (parId 2, B区), one good (skuId 100001, stock 36), and that good
        // has two locations holding 20 and 16.
        backend = new BackendStandIn().start()
                .answer("feimaStk.stock.listPartition", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"result\":[{\"parId\":2,\"parName\":\"B区\"}]}}")
                .answer("feimaStk.stock.queryParSku", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,"
                        + "\"result\":[{\"skuId\":\"100001\",\"skuName\":\"博世机油滤清器\",\"stockNum\":36}]}}")
                .answer("feimaStk.stock.querySkuLoc", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"result\":"
                        + "[{\"locCode\":\"A-01-03\",\"num\":20},{\"locCode\":\"B-02-01\",\"num\":16}]}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds the screen from the intent that start() fires from a plain host activity, so the test
     * uses the same extras as a real launch.
     */
    private QmStockActivity open() throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        QmStockActivity.start(menu);
        return Robolectric.buildActivity(QmStockActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPartitionListsItsGoodsAndAGoodShowsItsLocations() throws Exception {
        QmStockActivity stock = open();
        LinearLayout parts = stock.findViewById(R.id.ll_qm_stock_parts);
        RecyclerView list = stock.findViewById(R.id.rv_qm_stock);
        // The partition strip has two children, an entry ahead of the loaded B区 at index 1, and
        // the goods list holds one row; both load asynchronously.
        Looping.await(() -> parts.getChildCount() == 2 && list.getAdapter().getItemCount() == 1);

        assertEquals("B区", ((TextView) parts.getChildAt(1)).getText().toString());
        assertEquals("库存 36", rowText(list, R.id.tv_qm_stock_num));
        // The first goods load sends no parId, so it covers all partitions.
        assertFalse(new JSONObject(backend.last("feimaStk.stock.queryParSku").param("data")).has("parId"));

        // Tapping B区 issues a second goods query whose data carries parId 2 as a string.
        parts.getChildAt(1).performClick();
        Looping.await(() -> backend.requests("feimaStk.stock.queryParSku").size() == 2);
        assertEquals("2", new JSONObject(backend.last("feimaStk.stock.queryParSku").param("data")).getString("parId"));

        // The list is awaited again because the reload replaces its contents.
        Looping.await(() -> list.getAdapter().getItemCount() == 1);
        rowText(list, R.id.tv_qm_stock_name);
        // Tapping the good queries its locations by skuId 100001 and shows them one per line as
        // code, two spaces, then 库存 and the count.
        list.getChildAt(0).performClick();
        Looping.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A-01-03  库存 20\nB-02-01  库存 16", shadowOf(dialog).getMessage().toString());
        assertEquals("{\"skuId\":\"100001\"}", backend.last("feimaStk.stock.querySkuLoc").param("data"));
    }

    @Test
    public void aKeywordOpensTheStockSearch() throws Exception {
        QmStockActivity stock = open();
        ((EditText) stock.findViewById(R.id.et_qm_stock_search)).setText(" 滤清器 ");
        stock.findViewById(R.id.tv_qm_stock_search).performClick();
        Intent next = shadowOf(stock).getNextStartedActivity();
        assertEquals(StockSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("滤清器", next.getStringExtra("searchKey"));
    }
}
