/*
 * Checks that StatisticalShopDetailActivity takes a shop id and a task id from its intent and
 * sends both to the shop detail report method. It then checks that the activity shows the shop
 * header and the report rows from the reply. A BackendStandIn started after AppHost.install serves
 * the canned reply and keeps the last request for inspection, and it is stopped after each test.
 * The start helper must be called only after the reply is registered, because the activity
 * requests data as soon as setup runs.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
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

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One shop's task statistics: the shop header and its rows. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalShopDetailActivityTest {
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

    /**
     * Polls up to 500 times with a main-looper drain and a 10 ms sleep each round, roughly a
     * five-second ceiling. It gives up silently, leaving the failure to the assertions that
     * follow.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The extras use the keys key_shopId and key_taskId with the values S9 and T4. The assertions
     * at the end expect these same values back in the request.
     */
    private StatisticalShopDetailActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticalShopDetailActivity.class)
                .putExtra("key_shopId", "S9").putExtra("key_taskId", "T4");
        return Robolectric.buildActivity(StatisticalShopDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheShopAndItsRows() throws Exception {
        // The nested data object holds shopDetail for the header and shopReport.rows for the list.
        // One row here means the adapter count should be 1.
        backend.answer("diqinGw.report.myNewShopDetailReport", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,"
                + "\"shopDetail\":{\"shopName\":\"East Parts\",\"name\":\"Display task\"},\"shopReport\":{\"rows\":[{\"name\":\"Zhao\",\"score\":\"8\"}]}}}");
        StatisticalShopDetailActivity activity = start();
        TextView shopName = activity.findViewById(R.id.statisticalShopDetailShopName);
        // Waits on the shop name because it is filled from the reply. Once it reads East Parts,
        // the other header field and the list are expected to be set too.
        await(() -> "East Parts".contentEquals(shopName.getText()));

        assertEquals("Display task", ((TextView) activity.findViewById(R.id.statisticalShopDetailName)).getText().toString());
        assertEquals(1, ((ListView) activity.findViewById(R.id.statisticalTaskListView)).getAdapter().getCount());
        // Both ids travel as strings inside the JSON carried by the data parameter.
        JSONObject sent = new JSONObject(backend.last("diqinGw.report.myNewShopDetailReport").param("data"));
        assertEquals("S9", sent.getString("shopId"));
        assertEquals("T4", sent.getString("taskId"));
    }
}
